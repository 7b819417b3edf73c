/*
 * Wraps a fetched flag and an optional call entity so the pair can travel in an Android Parcel;
 * writeToParcel and createFromParcel must write and read the same fields in the same order.
 */
package pl.galsadex.watch.domain.model.calls

import android.os.Parcel
import android.os.Parcelable
import pl.galsadex.watch.data.local.database.entity.CallEntity

data class CallsFetchResult(var fetched: Boolean, var callEntity: CallEntity?) : Parcelable {
    override fun toString(): String {
        return "($fetched, $callEntity)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (fetched) 1 else 0)
        parcel.writeParcelable(callEntity, flags)
    }

    companion object CREATOR : Parcelable.Creator<CallsFetchResult> {
        override fun createFromParcel(parcel: Parcel): CallsFetchResult {
            return CallsFetchResult(
                parcel.readInt() != 0,
                parcel.readParcelable(CallsFetchResult::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<CallsFetchResult?> {
            return arrayOfNulls(size)
        }
    }
}
