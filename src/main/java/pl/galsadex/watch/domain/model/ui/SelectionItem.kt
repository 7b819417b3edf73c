/*
 * A selectable option with a label, name and id. Gson fills it from JSON, and it can pass between
 * Android components as a Parcelable.
 */
package pl.galsadex.watch.domain.model.ui

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SelectionItem() : Parcelable {

    @SerializedName("label")
    var label: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("id")
    var id: String? = null

    /**
     * Reads the three strings in the same order writeToParcel writes them; reordering either side
     * would put values in the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        label = parcel.readString()
        name = parcel.readString()
        id = parcel.readString()

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(name)
        parcel.writeString(id)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcelable contract requires this creator to be named CREATOR; it rebuilds items
     * through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<SelectionItem> {
        override fun createFromParcel(parcel: Parcel): SelectionItem {
            return SelectionItem(parcel)
        }

        override fun newArray(size: Int): Array<SelectionItem?> {
            return arrayOfNulls(size)
        }
    }

}
