/*
 * Gson model of the IMEI update reply, with both fields null when absent.
 */
package pl.galsadex.watch.domain.model.authentication

import com.google.gson.annotations.SerializedName

class PutImeiResponse {
    @SerializedName("error")
    var error: String? = null

    @SerializedName("success")
    var success: Boolean? = null
}
