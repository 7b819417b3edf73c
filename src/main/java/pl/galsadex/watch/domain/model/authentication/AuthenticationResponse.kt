/*
 * Gson model of the authentication reply, whose fields stay null unless the JSON supplies them.
 */
package pl.galsadex.watch.domain.model.authentication

import com.google.gson.annotations.SerializedName

class AuthenticationResponse {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("error")
    var error: String? = null

    @SerializedName("success")
    var success: Boolean? = null

    var errorCode: LoginErrorCode?=null
}
