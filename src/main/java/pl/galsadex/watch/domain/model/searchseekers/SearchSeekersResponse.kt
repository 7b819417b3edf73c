/*
 * Gson-mapped seeker search reply holding the seeker list and a success flag.
 */
package pl.galsadex.watch.domain.model.searchseekers

import com.google.gson.annotations.SerializedName

import pl.galsadex.watch.domain.model.seeker.Seeker

class SearchSeekersResponse {

    @SerializedName("data")
    var seekers: ArrayList<Seeker>? = null
        /**
         * Outside code can read the list but cannot reassign it.
         */
        private set

    @SerializedName("success")
    var success: Boolean? = null
}
