package pl.galsadex.watch.data.callregistry

import pl.galsadex.watch.data.local.database.dao.CallRegistryDao
import pl.galsadex.watch.data.local.database.entity.CallRegistryEntity

class CallRegistryRepositoryImpl(
    private val dao: CallRegistryDao
) : CallRegistryRepository {

    /**
     * The also block logs the date without changing the returned value, and the safe call covers a
     * missing entry.
     */
    override fun getCallRegistry(): CallRegistryEntity? = dao.getCallRegistry().also {
        timber.log.Timber.i("[V2_REFACTORING] Current call registry date: %s", it?.calLRegistryDateTime)
    }

    override fun updateCallRegistry(callRegistryEntity: CallRegistryEntity) {
        timber.log.Timber.i("[V2_REFACTORING] Update call registry date to: %s", callRegistryEntity.calLRegistryDateTime)
        dao.saveCallRegistry(callRegistryEntity)
    }
}
