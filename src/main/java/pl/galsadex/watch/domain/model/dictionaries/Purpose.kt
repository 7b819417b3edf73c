/*
 * An id-and-name purpose that Gson can read from JSON and that Android can pass between components
 * as a Parcelable. writeToParcel writes the id and then the name, and CREATOR reads them back in
 * that same order.
 */
package pl.galsadex.watch.domain.model.dictionaries

import android.os.Parcel
import android.os.Parcelable

class Purpose(val id: Int, val name: String) : Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Changing this write order without changing createFromParcel breaks decoding.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Purpose> = object : Parcelable.Creator<Purpose> {
            // The non-null assertion throws if the parcel holds a null name.
            override fun createFromParcel(parcel: Parcel): Purpose {
                return Purpose(
                        parcel.readInt(),
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Purpose?> {
                return arrayOfNulls(size)
            }
        }
    }

}
