/*
 * Mirrors a remote configuration JSON object that Gson maps by the SerializedName keys: switches
 * for creating and searching chances, listings and seekers, and for the location module and
 * contact sources, plus tracker settings, coworkers, contact sources and tracked days and time.
 */
package pl.galsadex.watch.domain.model.remoteconfig

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this without calling the constructor, so a missing key leaves a Boolean false, an
 * Int zero and a nullable field null.
 */
data class RemoteConfigData(
    @SerializedName("coworkers")
    var coworkers: MutableList<String>?,
    @SerializedName("isContactSourceEnabled")
    var isContactSourceEnabled: Boolean,
    @SerializedName("isCreateChanceEnabled")
    var isCreateChanceEnabled: Boolean,
    @SerializedName("isCreateListingEnabled")
    var isCreateListingEnabled: Boolean,
    @SerializedName("isCreateSeekerEnabled")
    var isCreateSeekerEnabled: Boolean,
    @SerializedName("isLocationModuleEnabled")
    var isLocationModuleEnabled: Boolean,
    @SerializedName("isSearchChanceEnabled")
    var isSearchChanceEnabled: Boolean,
    @SerializedName("isSearchListingEnabled")
    var isSearchListingEnabled: Boolean,
    @SerializedName("isSearchSeekerEnabled")
    var isSearchSeekerEnabled: Boolean,
    @SerializedName("purposeTimestamp")
    var purposeTimestamp: Long?,
    @SerializedName("sources")
    var sources: MutableList<ContactSource>?,
    @SerializedName("trackedDaysOfWeek")
    var trackedDaysOfWeek: MutableList<String>?,
    @SerializedName("trackedTime")
    var trackedTime: TrackedTime?,
    @SerializedName("trackerConfigDate")
    var trackerConfigDate: String?,
    @SerializedName("trackerDisablePrivateRegister")
    var trackerDisablePrivateRegister: Boolean,
    @SerializedName("trackerReadTimeout")
    var trackerReadTimeout: Int,
    @SerializedName("trade")
    var trade: String?
)
