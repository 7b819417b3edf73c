package pl.galsadex.watch.service.feature.sync

import javax.inject.Inject
import pl.galsadex.watch.data.callregistry.CallRegistryRepository
import pl.galsadex.watch.data.calls.CallRepository

/**
 * The fields CallsSyncManagerInjector sets.
 */
class CallsSyncManager {
    @Inject
    lateinit var callRegistryDateRepository: CallRegistryRepository

    @Inject
    lateinit var callRepository: CallRepository
}
