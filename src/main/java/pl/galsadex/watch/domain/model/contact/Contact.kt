/*
 * Describes one contact with names, phone, email, display name and a checked flag, and lets
 * Android pass it between components as a Parcelable.
 */
package pl.galsadex.watch.domain.model.contact

import android.os.Parcel
import android.os.Parcelable

data class Contact(var givenName: String = "",
                   var familyName: String = "",
                   var phoneNumber: String = "",
                   var checked: Boolean = false,
                   var email: String = "",
                   var displayName: String = "") : Parcelable {

    /**
     * Writes the fields in a fixed order that createFromParcel reads back, with checked stored as
     * 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(givenName)
        parcel.writeString(familyName)
        parcel.writeString(phoneNumber)
        parcel.writeInt(if (checked) 1 else 0)
        parcel.writeString(email)
        parcel.writeString(displayName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, so reordering either side
     * shifts every value, and readString()!! throws if it reads a null string.
     */
    companion object CREATOR : Parcelable.Creator<Contact> {
        override fun createFromParcel(parcel: Parcel): Contact {
            return Contact(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }

}
