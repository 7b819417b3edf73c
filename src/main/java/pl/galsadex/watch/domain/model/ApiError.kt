/*
 * Wraps an API error code string and makes it Parcelable by writing that single string.
 */
package pl.galsadex.watch.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ApiError(val code: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
    }

    companion object CREATOR : Parcelable.Creator<ApiError> {
        override fun createFromParcel(parcel: Parcel): ApiError {
            // The non-null assertion throws if the parcel held a null string where the code was
            // expected.
            return ApiError(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ApiError?> {
            return arrayOfNulls(size)
        }
    }
}
