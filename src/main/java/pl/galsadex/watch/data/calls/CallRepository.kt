package pl.galsadex.watch.data.calls

import io.reactivex.Flowable
import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.data.local.database.entity.NoteCache

interface CallRepository {

    fun deleteAllCalls()

    fun updateCallStatus(status: String, startedAt: String)

    fun getNoteCaches(): List<NoteCache>

    fun deleteCall(callEntity: CallEntity)

    fun deleteAllNotes()

    /**
     * True when no call with this start value is stored; start is the lookup key.
     */
    fun isCallNotStored(start: String): Boolean

    fun getCallsByStatus(status: String, secondStatus: String): Flowable<List<CallEntity>>

    fun countCallsByStatus(status: String): Flowable<Int>

}
