package pl.galsadex.watch.domain.model.seeker

import android.os.Parcel
import android.os.Parcelable
import pl.galsadex.watch.domain.model.listing.Listing

/**
 * A CRM seeker (someone looking for a property), found by search or returned with a phone number.
 * The CRM sends it as the same record as a Listing (signature, type, details, address, status...).
 */
class Seeker : Listing {
    constructor() : super()

    private constructor(parcel: Parcel) : super(parcel)

    companion object CREATOR : Parcelable.Creator<Seeker> {
        override fun createFromParcel(parcel: Parcel): Seeker = Seeker(parcel)

        override fun newArray(size: Int): Array<Seeker?> = arrayOfNulls(size)
    }
}
