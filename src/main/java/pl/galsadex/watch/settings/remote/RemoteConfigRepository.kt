package pl.galsadex.watch.settings.remote

import io.reactivex.Flowable
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.dao.RemoteConfigDao
import pl.galsadex.watch.data.local.database.entity.RemoteConfigEntity
import pl.galsadex.watch.domain.model.remoteconfig.ContactSource

/**
 * Answers the feature switches from the stored remote configuration (the CRM sends it with each
 * checkMultiPhone answer; RemoteConfigInitializer stores the defaults at start). Built with no
 * arguments in several places, so it injects itself.
 */
class RemoteConfigRepository {
    @Inject
    lateinit var remoteConfigurationDao: RemoteConfigDao

    init {
        GalsadexApplication.component.inject(this)
    }

    private val config: RemoteConfigEntity
        get() = remoteConfigurationDao.loadCurrentRemoteConfig()

    fun observeRemoteConfig(): Flowable<RemoteConfigEntity> = remoteConfigurationDao.observeRemoteConfig()

    fun getContactSources(): MutableList<ContactSource> = config.sources.toMutableList()

    fun findContactSource(id: Int?): ContactSource? = config.sources.find { it.id == id }

    fun isContactSourceEnabled(): Boolean = config.isContactSourceEnabled

    fun isCreateListingEnabled(): Boolean = config.isCreateListingEnabled

    fun isCreateListingEnabled2(): Boolean = isCreateListingEnabled()

    fun isCreateSeekerEnabled(): Boolean = config.isCreateSeekerEnabled

    fun isCreateSeekerEnabled2(): Boolean = isCreateSeekerEnabled()

    fun isCreateSeekingEnabled(): Boolean = isCreateSeekerEnabled()

    fun isCreateChanceEnabled(): Boolean = config.isCreateChanceEnabled

    fun isCreateChanceEnabled2(): Boolean = isCreateChanceEnabled()

    fun isSearchListingEnabled(): Boolean = config.isSearchListingEnabled

    fun isPinToListingEnabled(): Boolean = isSearchListingEnabled()

    fun isListingsEnabled(): Boolean = isSearchListingEnabled()

    fun isSearchSeekerEnabled(): Boolean = config.isSearchSeekerEnabled

    fun isPinToSeekingEnabled(): Boolean = isSearchSeekerEnabled()

    fun isSeekersEnabled(): Boolean = isSearchSeekerEnabled()

    fun isSearchChanceEnabled(): Boolean = config.isSearchChanceEnabled

    fun isPinToChancesEnabled(): Boolean = isSearchChanceEnabled()

    fun isChancesEnabled(): Boolean = isSearchChanceEnabled()

    /**
     * True when the CRM turns off the "do not register" (private call) option.
     */
    fun isTrackerPrivateRegisterDisabled(): Boolean = config.trackerDisablePrivateRegister

    fun isDoNotRegisterEnabled(): Boolean = !isTrackerPrivateRegisterDisabled()

    val isLocationModuleEnabled: Boolean
        get() = config.isLocationModuleEnabled

    fun isLocationTrackingEnabled(): Boolean = isLocationModuleEnabled

    fun getTrackedDays(): List<String> = config.trackedDaysOfWeek

    /**
     * Location is tracked on the tracked days.
     */
    fun getLocationConfigurations(): List<String> = getTrackedDays()

    /**
     * No remote switch governs the add-contact tab: it is always shown.
     */
    fun isTabVisible(): Boolean = true
}
