/*
 * Parcelable wrapper around one nullable name; the Parcel constructor reads back the single string
 * that writeToParcel writes, so both must change together if fields are added.
 */
package pl.galsadex.watch.domain.model.chance

import android.os.Parcel
import android.os.Parcelable

data class UserChance(val name: String?) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserChance> {
        override fun createFromParcel(parcel: Parcel): UserChance {
            return UserChance(parcel)
        }

        override fun newArray(size: Int): Array<UserChance?> {
            return arrayOfNulls(size)
        }
    }
}
