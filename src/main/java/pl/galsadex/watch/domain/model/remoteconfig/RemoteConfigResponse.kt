/*
 * Gson-mapped remote configuration reply: a required data payload, a success flag and an optional
 * error.
 */
package pl.galsadex.watch.domain.model.remoteconfig

import com.google.gson.annotations.SerializedName

data class RemoteConfigResponse(
    @SerializedName("data")
    var data: RemoteConfigData,
    @SerializedName("success")
    var success: Boolean,
    @SerializedName("error")
    var error : Error? = null
)
