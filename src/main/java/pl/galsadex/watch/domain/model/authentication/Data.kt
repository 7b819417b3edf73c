/*
 * Gson model holding three flags, each of which stays false unless the JSON sets it.
 */
package pl.galsadex.watch.domain.model.authentication

import com.google.gson.annotations.SerializedName

class Data {
    @SerializedName("email")
    var email: Boolean = false

    @SerializedName("imei")
    var imei: Boolean = false

    @SerializedName("phoneNumber")
    var phoneNumber: Boolean = false
}
