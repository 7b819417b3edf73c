/*
 * Gson-mapped start and stop values as strings; either may be absent.
 */
package pl.galsadex.watch.domain.model.remoteconfig

import com.google.gson.annotations.SerializedName

data class TrackedTime(
    @SerializedName("start")
    var start: String? = null,
    @SerializedName("stop")
    var stop: String? = null
)
