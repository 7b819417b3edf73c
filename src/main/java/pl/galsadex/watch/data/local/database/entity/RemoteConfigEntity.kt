package pl.galsadex.watch.data.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import pl.galsadex.watch.domain.model.checkmultiphone.CheckMultiPhoneResponse
import pl.galsadex.watch.domain.model.remoteconfig.ContactSource
import pl.galsadex.watch.domain.model.remoteconfig.RemoteConfigData
import pl.galsadex.watch.domain.model.remoteconfig.TrackedTime
import pl.galsadex.watch.domain.model.time.Seconds

/**
 * build never sets id, so every row it creates has id 0 and a stored config always uses that same
 * primary key.
 */
@Entity(tableName = "remote_config")
class RemoteConfigEntity(

    @PrimaryKey
    var id: Int = 0,

    var coworkers: List<String>,
    var isContactSourceEnabled: Boolean,
    var isCreateChanceEnabled: Boolean,
    var isCreateListingEnabled: Boolean,
    var isCreateSeekerEnabled: Boolean,
    var isLocationModuleEnabled: Boolean,
    var isSearchChanceEnabled: Boolean,
    var isSearchListingEnabled: Boolean,
    var isSearchSeekerEnabled: Boolean,
    var purposeTimestamp: Long,
    var sources: List<ContactSource>,
    var trackedDaysOfWeek: List<String>,
    var trackedTime: TrackedTime,
    var trackerConfigDate: String,
    var trackerDisablePrivateRegister: Boolean,
    var trackerReadTimeout: Seconds,
    var trade: String

) {
    companion object {
        /**
         * Null fields become an empty list, 0L, an empty string or TrackedTime(), so every column
         * gets a non-null value.
         */
        fun build(data: RemoteConfigData): RemoteConfigEntity {
            return RemoteConfigEntity(
                coworkers = data.coworkers ?: emptyList(),
                isContactSourceEnabled = data.isContactSourceEnabled,
                isCreateChanceEnabled = data.isCreateChanceEnabled,
                isCreateListingEnabled = data.isCreateListingEnabled,
                isCreateSeekerEnabled = data.isCreateSeekerEnabled,
                isLocationModuleEnabled = data.isLocationModuleEnabled,
                isSearchChanceEnabled = data.isSearchChanceEnabled,
                isSearchListingEnabled = data.isSearchListingEnabled,
                isSearchSeekerEnabled = data.isSearchSeekerEnabled,
                purposeTimestamp = data.purposeTimestamp ?: 0L,
                sources = data.sources ?: emptyList(),
                trackedDaysOfWeek = data.trackedDaysOfWeek ?: emptyList(),
                trackedTime = data.trackedTime ?: TrackedTime(),
                trackerConfigDate = data.trackerConfigDate ?: "",
                trackerDisablePrivateRegister = data.trackerDisablePrivateRegister,
                trackerReadTimeout = Seconds(data.trackerReadTimeout.toLong()),
                trade = data.trade ?: ""
            )
        }

        /**
         * This mirrors the RemoteConfigData build, so keep the two in step. The one difference is
         * that a missing trackedTime becomes TrackedTime with null start and stop, not
         * TrackedTime().
         */
        fun build(data: CheckMultiPhoneResponse): RemoteConfigEntity {
            return RemoteConfigEntity(
                coworkers = data.coworkers ?: emptyList(),
                isContactSourceEnabled = data.isContactSourceEnabled,
                isCreateChanceEnabled = data.isCreateChanceEnabled,
                isCreateListingEnabled = data.isCreateListingEnabled,
                isCreateSeekerEnabled = data.isCreateSeekerEnabled,
                isLocationModuleEnabled = data.isLocationModuleEnabled,
                isSearchChanceEnabled = data.isSearchChanceEnabled,
                isSearchListingEnabled = data.isSearchListingEnabled,
                isSearchSeekerEnabled = data.isSearchSeekerEnabled,
                purposeTimestamp = data.purposeTimestamp ?: 0L,
                sources = data.sources ?: emptyList(),
                trackedDaysOfWeek = data.trackedDaysOfWeek ?: emptyList(),
                trackedTime = TrackedTime(
                    start = data.trackedTime?.start,
                    stop = data.trackedTime?.stop
                ),
                trackerConfigDate = data.trackerConfigDate ?: "",
                trackerDisablePrivateRegister = data.trackerDisablePrivateRegister,
                trackerReadTimeout = Seconds(data.trackerReadTimeout.toLong()),
                trade = data.trade ?: ""
            )
        }
    }
}
