/*
 * Gson-mapped reply to a send-SMS request: a success flag plus an optional error and warning, both
 * of type Warning.
 */
package pl.galsadex.watch.domain.model.sendsms

import com.google.gson.annotations.SerializedName
import pl.galsadex.watch.domain.model.response.Warning

class SendSmsResponse(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("error")
    val error: Warning? = null,
    @SerializedName("warning")
    val warning: Warning? = null
)
