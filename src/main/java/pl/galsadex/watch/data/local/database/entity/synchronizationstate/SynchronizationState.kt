/*
 * Lists the synchronization states of a conversation and lets them cross Parcel boundaries as the
 * constant's name string.
 */
package pl.galsadex.watch.data.local.database.entity.synchronizationstate

import android.os.Parcel
import android.os.Parcelable

enum class SynchronizationState : Parcelable {
    SHOULD_BE_SYNCHRONIZED,
    SYNCHRONIZED,
    NOT_SYNCHRONIZED,
    SYNCHRONIZATION_ERROR,
    SYNCHRONIZING;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<SynchronizationState> {
        override fun createFromParcel(parcel: Parcel): SynchronizationState {
            // valueOf throws if the name is not one of these constants, and the non-null assertion
            // throws if the string is null, so writer and reader must share the same enum names.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SynchronizationState?> {
            return arrayOfNulls(size)
        }
    }
}
