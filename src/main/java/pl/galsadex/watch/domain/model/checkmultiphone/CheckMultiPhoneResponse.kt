/*
 * Holds a JSON reply that Gson fills by key name: a phone list, the tracking days, time and
 * timeout, contact sources, coworkers, trade and a set of feature flags. Keys missing from the
 * JSON keep their starting values, so the nullable fields stay null and the flags stay false.
 */
package pl.galsadex.watch.domain.model.checkmultiphone

import com.google.gson.annotations.SerializedName
import pl.galsadex.watch.domain.model.getappconfiguration.TrackerTime
import pl.galsadex.watch.domain.model.phonenumber.PhoneNumber
import pl.galsadex.watch.domain.model.remoteconfig.ContactSource

class CheckMultiPhoneResponse {
    /**
     * This property has no SerializedName, so Gson matches it to the JSON key "phones" by its own
     * name, and renaming the property changes the expected key.
     */
    var phones: ArrayList<PhoneNumber>? = null

    @SerializedName("trackedDaysOfWeek")
    var trackedDaysOfWeek: List<String>? = null

    @SerializedName("trackedTime")
    var trackedTime: TrackerTime? = null

    /**
     * Stays 15 when the reply omits this key, because Gson builds the object through its
     * no-argument constructor before it reads fields.
     */
    @SerializedName("trackerReadTimeout")
    var trackerReadTimeout: Int = 15

    @SerializedName("trackerConfigDate")
    var trackerConfigDate: String? = null

    @SerializedName("trackerDisablePrivateRegister")
    var trackerDisablePrivateRegister: Boolean = false

    @SerializedName("coworkers")
    var coworkers: List<String>? = null

    @SerializedName("trade")
    var trade: String? = null

    @SerializedName("sources")
    var sources: List<ContactSource>? = null

    @SerializedName("isContactSourceEnabled")
    var isContactSourceEnabled: Boolean = false

    @SerializedName("isSearchListingEnabled")
    var isSearchListingEnabled: Boolean = false

    @SerializedName("isSearchChanceEnabled")
    var isSearchChanceEnabled: Boolean = false

    @SerializedName("isCreateListingEnabled")
    var isCreateListingEnabled: Boolean = false

    @SerializedName("isCreateSeekerEnabled")
    var isCreateSeekerEnabled: Boolean = false

    @SerializedName("isCreateChanceEnabled")
    var isCreateChanceEnabled: Boolean = false

    @SerializedName("isSearchSeekerEnabled")
    var isSearchSeekerEnabled: Boolean = false

    @SerializedName("purposeTimestamp")
    var purposeTimestamp: Long? = null

    @SerializedName("isLocationModuleEnabled")
    var isLocationModuleEnabled: Boolean = false
}
