package pl.galsadex.watch.domain.model.response

import com.google.gson.annotations.SerializedName

/** The CRM's answer to a posted body; a missing "success" reads as false. */
class PostResponse {
    @SerializedName("success")
    var success: Boolean = false
}
