package pl.galsadex.watch.data.callregistry

import pl.galsadex.watch.data.local.database.entity.CallRegistryEntity

interface CallRegistryRepository {
    /**
     * Null when the DAO holds no call registry entry.
     */
    fun getCallRegistry(): CallRegistryEntity?
    fun updateCallRegistry(callRegistryEntity: CallRegistryEntity)
}
