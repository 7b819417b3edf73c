package pl.galsadex.watch.data.calls

import f.a.k_2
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

    fun getCallsByStatus(status: String, secondStatus: String): k_2<List<CallEntity>>

    fun countCallsByStatus(status: String): k_2<Int>

}
