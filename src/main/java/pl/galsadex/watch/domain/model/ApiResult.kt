/*
 * Carries an API call outcome, a success flag and an optional ApiError, and writes both to a
 * Parcel and reads them back in the same order.
 */
package pl.galsadex.watch.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ApiResult(
    val error: ApiError? = null,
    val success: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // An int marker comes before the error so the reader knows whether error data follows:
            // 0 means null, and 1 means the ApiError's code string comes next.
            if (error == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                error.writeToParcel(parcel, flags)
            }
            writeInt(if (success) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ApiResult> {
        override fun createFromParcel(parcel: Parcel): ApiResult {
            // Arguments are evaluated left to right, so the marker and error are read before the
            // success int, matching the write order.
            return ApiResult(
                if (parcel.readInt() == 0) null else ApiError.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ApiResult?> {
            return arrayOfNulls(size)
        }
    }
}
