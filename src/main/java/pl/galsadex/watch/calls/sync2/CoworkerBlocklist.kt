/*
 * Keeps the blocked-phone table equal to the latest coworker list from either a multi-phone check
 * or a remote config response, and drops call registry cache rows for those numbers.
 */
package pl.galsadex.watch.calls.sync2

import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.dao.BlockedPhoneDao
import pl.galsadex.watch.data.local.database.dao.CallRegistryCacheDao
import pl.galsadex.watch.data.local.database.entity.BlockedPhoneEntity
import pl.galsadex.watch.domain.model.checkmultiphone.CheckMultiPhoneResponse
import pl.galsadex.watch.domain.model.remoteconfig.RemoteConfigResponse

class CoworkerBlocklist {
    @Inject
    lateinit var callRegistryCacheDao: CallRegistryCacheDao

    @Inject
    lateinit var blackListDao: BlockedPhoneDao

    init {
        GalsadexApplication.component.inject(this)
    }

    fun replaceBlockedNumbers(coworkers: List<String>?) {
        // The table is cleared first so the new list replaces it, and a null list leaves it empty.
        blackListDao.clearBlockedPhoneCache()

        coworkers?.forEach { rawPhoneNumber ->
            // Only the last nine digits of a number are stored
            val phoneNumberSubstring = rawPhoneNumber.takeLast(9)
            blackListDao.insertBlockedPhone(BlockedPhoneEntity(phoneNumberSubstring, null, true))
            // The cache is deleted by the same nine-digit key, so "+48123456789" becomes
            // "123456789", while shorter numbers are kept whole.
            callRegistryCacheDao.deleteCallRegistryCache(phoneNumberSubstring)
        }
    }

    /**
     * The response is returned unchanged, so this can sit inside a chain that passes the response
     * on.
     */
    fun applyMultiPhoneCheck(response: CheckMultiPhoneResponse): CheckMultiPhoneResponse {
        replaceBlockedNumbers(response.coworkers)
        return response
    }

    fun applyRemoteConfig(response: RemoteConfigResponse) {
        replaceBlockedNumbers(response.data.coworkers)
    }
}
