package pl.galsadex.watch.domain.model.baserequestbody

import com.google.gson.annotations.SerializedName

/**
 * Data posting request model to the server
 */
class DataRequestBody(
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

    @SerializedName("data")
    var data: Any,
)
