/*
 * Ignored phone entry whose nullable phoneNumber defaults to an empty string when constructed in
 * Kotlin.
 */
package pl.galsadex.watch.domain.model.ignorePhones

import com.google.gson.annotations.SerializedName

data class Data (
        var id: Int,
        var name: String,
        
        @SerializedName("phoneNumber")
        var phoneNumber: String? = ""
)
