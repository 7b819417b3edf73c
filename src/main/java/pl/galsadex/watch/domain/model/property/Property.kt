/*
 * Makes a named option with a mutable checked flag parcelable by hand, writing and reading its
 * three fields in one fixed order.
 */
package pl.galsadex.watch.domain.model.property

import android.os.Parcel
import android.os.Parcelable

class Property(
    val name: String,
    val id: String,
    var isChecked: Boolean = false
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes; a null string becomes empty, and any nonzero byte
     * means checked.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeByte(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Property> {
        override fun createFromParcel(parcel: Parcel): Property {
            return Property(parcel)
        }

        override fun newArray(size: Int): Array<Property?> {
            return arrayOfNulls(size)
        }
    }
}
