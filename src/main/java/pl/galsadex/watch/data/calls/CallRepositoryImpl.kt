package pl.galsadex.watch.data.calls

import io.reactivex.Flowable
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.dao.CallDao
import pl.galsadex.watch.data.local.database.dao.CallRegistryCacheDao
import pl.galsadex.watch.data.local.database.dao.NoteDao
import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.data.local.database.entity.NoteCache
import pl.galsadex.watch.utils.extensions.toPrettyJson

class CallRepositoryImpl(
    private val callDao: CallDao,
    private val noteCacheDao: NoteDao,
    private val callRegistryCacheDao: CallRegistryCacheDao) : CallRepository {

    /**
     * Uses GalsadexApplication.component, so constructing this before onCreate has built it throws
     * UninitializedPropertyAccessException.
     */
    init {
        GalsadexApplication.component.inject(this)
    }

    override fun deleteAllCalls() {
        timber.log.Timber.i("Remove all calls from database.")
        callDao.deleteAllCalls()
    }

    /**
     * startedAt is the key that selects which call gets the new status.
     */
    override fun updateCallStatus(status: String, startedAt: String) {
        timber.log.Timber.i("update call status for call with primary key: %s | %s ", startedAt, status)
        callDao.updateCallStatus(status, startedAt)
    }

    override fun getNoteCaches(): List<NoteCache> = noteCacheDao.getNotes()

    override fun deleteCall(callEntity: CallEntity) {
        timber.log.Timber.i("delete call: %s", callEntity.toPrettyJson())
        callDao.deleteCall(callEntity)
    }

    override fun deleteAllNotes() {
        timber.log.Timber.i("Remove notes cache.")
        callDao.deleteAllNotes()
    }

    override fun isCallNotStored(start: String): Boolean {
        val isCallNotStored = findCall(start) == null
        timber.log.Timber.d("[CALLS_PROVIDER] Call %s is not stored: %s", start, isCallNotStored)
        return isCallNotStored
    }

    override fun getCallsByStatus(status: String, secondStatus: String): Flowable<List<CallEntity>> =
        callDao.observeCallsWithStatus(status, secondStatus)

    override fun countCallsByStatus(status: String): Flowable<Int> =
        callDao.observeCallCount(status)

    /**
     * Returns null when no call matches start, and isCallNotStored relies on that.
     */
    internal fun findCall(start: String): CallEntity? = callDao.findCall(start)

    internal fun insertCall(callEntity: CallEntity) {
        timber.log.Timber.i("insert call: %s", callEntity.toPrettyJson())
        callDao.insertCall(callEntity)
        // After the call row is written, the registry cache entry with the same start is flagged
        // false.
        callRegistryCacheDao.updateCallRegistryCacheStatus(false, callEntity.start)
    }

    internal fun insertNoteCache(cache: NoteCache) {
        timber.log.Timber.i("Insert note cache with started at: %s", cache.start)
        noteCacheDao.insertNote(cache)
    }

    internal fun deleteNoteCache(start: String) {
        timber.log.Timber.i("Remove note cache with started at: %s", start)
        noteCacheDao.deleteNote(start)
    }

}
