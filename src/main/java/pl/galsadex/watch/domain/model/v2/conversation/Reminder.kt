package pl.galsadex.watch.domain.model.v2.conversation

import android.os.Parcel
import android.os.Parcelable

/**
 * Reminder with a message, due at the given date in milliseconds.
 */
data class Reminder(
    val reminderDate: Long,
    val message: String
) : Parcelable {

    /**
     * Checks if the reminder is still active based on current time.
     */
    fun isActive(currentDate: Long = System.currentTimeMillis()) = reminderDate > currentDate

    // --- PARCELABLE IMPLEMENTATION ---

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The long goes first and then the string, the same order createFromParcel reads them.
        parcel.writeLong(reminderDate)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Reminder> = object : Parcelable.Creator<Reminder> {
            // message is never written as null, so !! fails only on a parcel from elsewhere.
            override fun createFromParcel(parcel: Parcel): Reminder = Reminder(parcel.readLong(), parcel.readString()!!)
            override fun newArray(size: Int): Array<Reminder?> = arrayOfNulls(size)
        }
    }
}
