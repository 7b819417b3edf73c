/*
 * Reply to a location upload: a success flag defaulting to false and an optional warning as its
 * error.
 */
package pl.galsadex.watch.domain.model.sendlocation

import com.google.gson.annotations.SerializedName

import pl.galsadex.watch.domain.model.response.Warning

class SendLocationResponse(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("error")
    val error: Warning? = null
)
