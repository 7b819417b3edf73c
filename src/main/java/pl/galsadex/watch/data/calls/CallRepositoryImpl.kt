package pl.galsadex.watch.data.calls

import f.a.k_2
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
        GalsadexApplication.component.injectAppWidget(this)
    }

    override fun deleteAllCalls() {
        k.a.a.d("Remove all calls from database.")
        callDao.deleteAllCalls()
    }

    /**
     * startedAt is the key that selects which call gets the new status.
     */
    override fun updateCallStatus(status: String, startedAt: String) {
        k.a.a.d("update call status for call with primary key: %s | %s ", startedAt, status)
        callDao.updateCallStatus(status, startedAt)
    }

    override fun getNoteCaches(): List<NoteCache> = noteCacheDao.getNotes()

    override fun deleteCall(callEntity: CallEntity) {
        k.a.a.d("delete call: %s", callEntity.toPrettyJson())
        callDao.deleteCall(callEntity)
    }

    override fun deleteAllNotes() {
        k.a.a.d("Remove notes cache.")
        callDao.clearCallHistory()
    }

    override fun isCallNotStored(start: String): Boolean {
        val isCallNotStored = findCall(start) == null
        k.a.a.a("[CALLS_PROVIDER] Call %s is not stored: %s", start, isCallNotStored)
        return isCallNotStored
    }

    override fun getCallsByStatus(status: String, secondStatus: String): k_2<List<CallEntity>> =
        callDao.observeCallsBetween(status, secondStatus)

    override fun countCallsByStatus(status: String): k_2<Int> =
        callDao.observeCallCount(status)

    /**
     * Returns null when no call matches start, and isCallNotStored relies on that.
     */
    internal fun findCall(start: String): CallEntity? = callDao.findCall(start)

    internal fun insertCall(callEntity: CallEntity) {
        k.a.a.d("insert call: %s", callEntity.toPrettyJson())
        callDao.insertCall(callEntity)
        // After the call row is written, the registry cache entry with the same start is flagged
        // false.
        callRegistryCacheDao.updateCallRegistryCacheStatus(false, callEntity.start)
    }

    internal fun insertNoteCache(cache: NoteCache) {
        k.a.a.d("Insert note cache with started at: %s", cache.start)
        noteCacheDao.insertNote(cache)
    }

    internal fun deleteNoteCache(start: String) {
        k.a.a.d("Remove note cache with started at: %s", start)
        noteCacheDao.deleteNote(start)
    }

}
