/*
 * A Gson response body that reports whether creating an event succeeded.
 */
package pl.galsadex.watch.domain.model.createvent

import com.google.gson.annotations.SerializedName

class CreateEventResponse {
    /**
     * Maps the JSON key "success" and stays false when that key is absent.
     */
    @SerializedName("success")
    var success = false
}
