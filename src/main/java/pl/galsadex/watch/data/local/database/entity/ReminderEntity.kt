/*
 * Describes a reminder for a conversation by phone number, type, start and end times, call
 * duration, message and a displayed flag. It implements Parcelable so it can be passed in Android
 * bundles. writeToParcel and createFromParcel must handle the fields in the same order, or values
 * land in the wrong fields.
 */
package pl.galsadex.watch.data.local.database.entity

import android.os.Parcel
import android.os.Parcelable

import pl.galsadex.watch.domain.model.v2.conversation.ConversationType

class ReminderEntity(

    var reminderDate: Long = 0,

    val phoneNumber: String,

    var conversationType: ConversationType,

    var conversationStartedAt: String,

    var conversationEndedAt: String,

    var callDuration: Int,

    var message: String,

    var displayed: Boolean

) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(reminderDate)
        parcel.writeString(phoneNumber)
        parcel.writeParcelable(conversationType, flags)
        parcel.writeString(conversationStartedAt)
        parcel.writeString(conversationEndedAt)
        parcel.writeInt(callDuration)
        parcel.writeString(message)
        // Parcel gets the flag as an Int, 1 or 0, and createFromParcel reads any nonzero value
        // back as true.
        parcel.writeInt(if (displayed) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReminderEntity> {
        override fun createFromParcel(parcel: Parcel): ReminderEntity {
            return ReminderEntity(
                reminderDate = parcel.readLong(),
                phoneNumber = parcel.readString()!!,
                conversationType = parcel.readParcelable<ConversationType>(ReminderEntity::class.java.classLoader)!!,
                conversationStartedAt = parcel.readString()!!,
                conversationEndedAt = parcel.readString()!!,
                callDuration = parcel.readInt(),
                message = parcel.readString()!!,
                displayed = parcel.readInt() != 0)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ReminderEntity?> {
            return arrayOfNulls(size)
        }
    }
}
