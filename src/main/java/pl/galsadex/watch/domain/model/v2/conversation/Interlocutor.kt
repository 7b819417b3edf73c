/*
 * Holds a contact's personal, company and record details as nine mutable strings and lets them
 * travel inside Android Parcels. writeToParcel writes the fields in declaration order, and CREATOR
 * reads them back in exactly that order, so adding, removing or reordering a field means changing
 * both together.
 */
package pl.galsadex.watch.domain.model.v2.conversation

import android.os.Parcel
import android.os.Parcelable

data class Interlocutor(
    var firstName: String,
    var lastName: String,
    var companyName: String,
    var companyId: String,
    var email: String,
    var assignedTo: String,
    var dateCreated: String,
    var lastUpdated: String,
    var crmUrl: String
) : Parcelable {

    /**
     * Joins the names with one space, so firstName "Ann" and lastName "" give "Ann " with a
     * trailing space.
     */
    val fullName: String
        get() = "$firstName $lastName"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(companyName)
        parcel.writeString(companyId)
        parcel.writeString(email)
        parcel.writeString(assignedTo)
        parcel.writeString(dateCreated)
        parcel.writeString(lastUpdated)
        parcel.writeString(crmUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Interlocutor> {
            override fun createFromParcel(parcel: Parcel): Interlocutor {
                // Each readString consumes the next string in write order; the !! turns a null
                // read into a NullPointerException instead of an instance.
                return Interlocutor(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Interlocutor?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Every field is blank here, so fullName is a single space.
         */
        fun empty() = Interlocutor("", "", "", "", "", "", "", "", "")
    }
}
