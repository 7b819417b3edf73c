package pl.galsadex.watch.service.feature.calls

import android.content.Context
import javax.inject.Inject
import pl.galsadex.watch.calls.sync2.RegistryDateSource
import pl.galsadex.watch.data.blacklist.BlackListRepository
import pl.galsadex.watch.data.callregistry.CallRegistryRepository
import pl.galsadex.watch.data.calls.CallRepository
import pl.galsadex.watch.settings.local.LocalConfigRepository

/**
 * The fields CallLogReaderInjector sets.
 */
class CallLogReader {
    @Inject
    lateinit var blackListRepository: BlackListRepository

    @Inject
    lateinit var callRegistryRepository: CallRegistryRepository

    @Inject
    lateinit var callRepository: CallRepository

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var callRegistryDate: RegistryDateSource

    @Inject
    lateinit var localConfigurationRepository: LocalConfigRepository
}
