/*
 * Models three states for whether a contact is registered, with Registered also carrying an
 * edit-mode flag, and makes each state Parcelable. Each state writes exactly one Int, and its
 * CREATOR reads exactly one Int back, which keeps the parcel aligned for whatever is read after
 * it. The Int is not a type tag, because Default and NotRegistered both write 1, so the reader
 * must already know which CREATOR to use.
 */
package pl.galsadex.watch.domain.model.v2.conversation

import android.os.Parcel
import android.os.Parcelable

sealed class IsContactRegisteredState: Parcelable{
    object Default : IsContactRegisteredState() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The value is discarded on read; it only keeps one Int per state in the parcel.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Default> = object : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default {
                // Consumes and ignores the Int, then returns the singleton, so identity checks
                // against Default still hold.
                parcel.readInt()
                return Default
            }

            override fun newArray(size: Int): Array<Default?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Omitting the argument gives inEditMode false.
     */
    data class Registered(val inEditMode: Boolean = false) : IsContactRegisteredState() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Stores the flag as 1 for true and 0 for false.
            parcel.writeInt(if (inEditMode) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Registered> = object : Parcelable.Creator<Registered> {
                override fun createFromParcel(parcel: Parcel): Registered {
                    // Any nonzero Int reads as true, so 1 gives Registered(inEditMode = true).
                    return Registered(parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<Registered?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    object NotRegistered: IsContactRegisteredState() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NotRegistered> = object : Parcelable.Creator<NotRegistered> {
            override fun createFromParcel(parcel: Parcel): NotRegistered {
                // Consumes and ignores the Int written above, then returns the singleton.
                parcel.readInt()
                return NotRegistered
            }

            override fun newArray(size: Int): Array<NotRegistered?> {
                return arrayOfNulls(size)
            }
        }
    }
}
