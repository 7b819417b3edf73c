/*
 * Parcelable model that Gson fills from JSON keys, plus local selection, disabled and
 * search-result state; the Parcel constructor must read fields in exactly the order writeToParcel
 * writes them.
 */
package pl.galsadex.watch.domain.model.chance

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import pl.galsadex.watch.domain.model.SearchResult

class Chance() : Parcelable {
    @SerializedName("url")
    var url: String = ""

    /**
     * This field has no SerializedName, so Gson maps it from the key matching the field name; it
     * defaults to empty rather than null.
     */
    var searchedBy: String = ""

    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("stage")
    var stage: String? = null

    @SerializedName("sygn")
    var sygn: String? = null

    @SerializedName("user")
    var user: UserChance? = null

    var selected: Boolean = false

    var disabled: Boolean = false

    var result: SearchResult? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        stage = parcel.readString()
        sygn = parcel.readString()
        user = parcel.readParcelable(UserChance::class.java.classLoader)
        // A null string reads back as empty, which keeps url and searchedBy non-null.
        url = parcel.readString() ?: ""
        selected = parcel.readByte() != 0.toByte()
        disabled = parcel.readByte() != 0.toByte()
        searchedBy = parcel.readString() ?: ""
        result = parcel.readParcelable(SearchResult::class.java.classLoader)
    }

    /**
     * Fields are written as id, name, stage, sygn, user, url, selected, disabled, searchedBy,
     * result; changing this order breaks the constructor above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(stage)
        parcel.writeString(sygn)
        parcel.writeParcelable(user, flags)
        parcel.writeString(url)
        // Each boolean goes out as one byte, 1 or 0, and reading treats any nonzero byte as true.
        parcel.writeByte(if (selected) 1 else 0)
        parcel.writeByte(if (disabled) 1 else 0)
        parcel.writeString(searchedBy)
        parcel.writeParcelable(result, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Chance> {
        override fun createFromParcel(parcel: Parcel): Chance {
            return Chance(parcel)
        }

        override fun newArray(size: Int): Array<Chance?> {
            return arrayOfNulls(size)
        }
    }
}
