/*
 * Gson-mapped response envelope; data and success stay null when missing from the JSON.
 */
package pl.galsadex.watch.domain.model.dictionaries

import com.google.gson.annotations.SerializedName

class GetDictionariesResponse {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("success")
    var success: Boolean? = null
}
