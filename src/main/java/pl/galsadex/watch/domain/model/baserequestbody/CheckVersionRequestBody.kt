package pl.galsadex.watch.domain.model.baserequestbody

import com.google.gson.annotations.SerializedName

/**
 * Version checking request model to the server
 */
class CheckVersionRequestBody(
    @SerializedName("login")
    var login: String,

    @SerializedName("imei")
    var imei: String,

    @SerializedName("version")
    var version: String,

    @SerializedName("isGpsEnabled")
    var isGpsEnabled: String,

    @SerializedName("isLocationModuleEnabled")
    var isLocationModuleEnabled: String,

    @SerializedName("mode")
    var mode:String,
)
