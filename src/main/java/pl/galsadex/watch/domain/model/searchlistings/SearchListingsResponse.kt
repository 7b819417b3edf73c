/*
 * Gson-mapped listing search reply holding the listing list and a success flag.
 */
package pl.galsadex.watch.domain.model.searchlistings

import com.google.gson.annotations.SerializedName

import pl.galsadex.watch.domain.model.listing.Listing

class SearchListingsResponse {

    @SerializedName("data")
    var listings: ArrayList<Listing>? = null
        /**
         * Outside code can read the list but cannot reassign it.
         */
        private set

    @SerializedName("success")
    var success: Boolean? = null
}
