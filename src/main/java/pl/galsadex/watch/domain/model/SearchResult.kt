/*
 * Pairs a nullable type string with a nullable value string and makes them Parcelable.
 */
package pl.galsadex.watch.domain.model

import android.os.Parcel
import android.os.Parcelable

data class SearchResult(
    val type: String?,
    val value: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both strings are written in a fixed order and either may be null. createFromParcel reads
     * them back in that order, so type must stay first.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(type)
            writeString(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<SearchResult> {
        override fun createFromParcel(parcel: Parcel): SearchResult {
            return SearchResult(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SearchResult?> {
            return arrayOfNulls(size)
        }
    }
}
