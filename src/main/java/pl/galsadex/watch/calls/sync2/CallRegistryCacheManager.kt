/*
 * Writes one call registry cache entry, keyed by its start value, and picks the DAO call by
 * whether an entry already exists.
 */
package pl.galsadex.watch.calls.sync2

import javax.inject.Inject
import timber.log.Timber
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.dao.CallRegistryCacheDao
import pl.galsadex.watch.data.local.database.entity.CallRegistryCache

class CallRegistryCacheManager {
    @Inject
    lateinit var callRegistryCacheDao: CallRegistryCacheDao

    init {
        GalsadexApplication.component.inject(this)
    }

    fun saveCache(cache: CallRegistryCache) {
        val existingCache = callRegistryCacheDao.findCallRegistryCache(cache.start)
        // With no existing entry the whole object goes to updateCallRegistryCache; otherwise its
        // fields go to insertCallRegistryCache.
        if (existingCache == null) {
            Timber.i("[CALL_REGISTRY_CACHE] Insert call cache: %s", cache.start)
            callRegistryCacheDao.updateCallRegistryCache(cache)
        } else {
            // An empty incoming purpose keeps the stored one, so "" sent over "sale" stays "sale".
            val callPurpose =
                if (cache.callPurpose.isEmpty()) existingCache.callPurpose else cache.callPurpose

            callRegistryCacheDao.insertCallRegistryCache(
                cache.start,
                cache.firstName,
                cache.lastName,
                cache.mustBeSendToCrmFirst,
                callPurpose
            )
        }
    }
}
