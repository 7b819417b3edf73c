/*
 * Gson-mapped chance search reply holding the chance list and a success flag.
 */
package pl.galsadex.watch.domain.model.searchchances

import com.google.gson.annotations.SerializedName

import pl.galsadex.watch.domain.model.chance.Chance

class SearchChancesResponse {

    @SerializedName("data")
    var chances: ArrayList<Chance>? = null
        /**
         * Outside code can read the list but cannot reassign it.
         */
        private set

    @SerializedName("success")
    var success: Boolean? = null
}
