/*
 * Seeds the remote config table with a default RemoteConfigEntity when loadRemoteConfig returns
 * nothing and leaves any stored config alone, so calling it again has no effect once a config
 * exists.
 */
package pl.galsadex.watch.remoteconfig2

import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.dao.RemoteConfigDao
import pl.galsadex.watch.data.local.database.entity.RemoteConfigEntity
import pl.galsadex.watch.domain.model.remoteconfig.TrackedTime
import pl.galsadex.watch.domain.model.time.Seconds
import timber.log.Timber

class RemoteConfigInitializer {
    @Inject
    lateinit var remoteConfigurationDao: RemoteConfigDao

    init {
        GalsadexApplication.component.inject(this)
    }

    fun ensureDefaultConfig() {
        val existing = remoteConfigurationDao.loadRemoteConfig()
        if(existing != null)
            return

        Timber.v("INSERT DEFAULT CONFIGURATION")

        // The defaults switch every module and search or create flag off and leave the coworker,
        // source and tracked-day lists empty. They also set purposeTimestamp to 0, keep private
        // registering enabled by setting trackerDisablePrivateRegister to false, and give the
        // tracker a 15-second read timeout.
        val defaults = RemoteConfigEntity(
            coworkers = emptyList(),
            isContactSourceEnabled = false,
            isCreateChanceEnabled = false,
            isCreateListingEnabled = false,
            isCreateSeekerEnabled = false,
            isLocationModuleEnabled = false,
            isSearchChanceEnabled = false,
            isSearchListingEnabled = false,
            isSearchSeekerEnabled = false,
            purposeTimestamp = 0,
            sources = emptyList(),
            trackedDaysOfWeek = emptyList(),
            trackedTime = TrackedTime(),
            trackerConfigDate = "",
            trackerDisablePrivateRegister = false,
            trackerReadTimeout = Seconds(15),
            trade = ""
        )

        remoteConfigurationDao.saveRemoteConfig(defaults)
    }
}
