/*
 * Classifies a call as outgoing, incoming, missed or rejected, with each kind a singleton carrying
 * a type string. Every kind is parceled the same way: writeToParcel writes a single placeholder
 * int, and each CREATOR reads that int and returns its own singleton. The parcel therefore holds
 * no type information of its own. The kind is known only because readParcelable looks up the
 * CREATOR from the class name that writeParcelable stored, as Conversation does. A new kind needs
 * its own object with a CREATOR that also reads exactly one int.
 */
package pl.galsadex.watch.domain.model.v2.conversation

import android.os.Parcel
import android.os.Parcelable

sealed class ConversationType(val type: String) : Parcelable {

    object Outgoing : ConversationType(type = "OUTGOING") {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Outgoing> {
            override fun createFromParcel(parcel: Parcel): Outgoing {
                parcel.readInt()
                return Outgoing
            }
            override fun newArray(size: Int) = arrayOfNulls<Outgoing?>(size)
        }
    }

    object Incoming : ConversationType(type = "INCOMING") {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Incoming> {
            override fun createFromParcel(parcel: Parcel): Incoming {
                parcel.readInt()
                return Incoming
            }
            override fun newArray(size: Int) = arrayOfNulls<Incoming?>(size)
        }
    }

    object Missed : ConversationType(type = "MISSED") {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Missed> {
            override fun createFromParcel(parcel: Parcel): Missed {
                parcel.readInt()
                return Missed
            }
            override fun newArray(size: Int) = arrayOfNulls<Missed?>(size)
        }
    }

    object Rejected : ConversationType(type = "REJECTED") {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Rejected> {
            override fun createFromParcel(parcel: Parcel): Rejected {
                parcel.readInt()
                return Rejected
            }
            override fun newArray(size: Int) = arrayOfNulls<Rejected?>(size)
        }
    }

    /**
     * The one shared write means every subclass's CREATOR must read exactly one int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0
}
