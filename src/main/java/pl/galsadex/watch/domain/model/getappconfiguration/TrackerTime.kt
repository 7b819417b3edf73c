/*
 * Gson-mapped start and stop values kept as raw strings, null when absent.
 */
package pl.galsadex.watch.domain.model.getappconfiguration

import com.google.gson.annotations.SerializedName

class TrackerTime {

    @SerializedName("start")
    var start: String? = null

    @SerializedName("stop")
    var stop: String? = null
}
