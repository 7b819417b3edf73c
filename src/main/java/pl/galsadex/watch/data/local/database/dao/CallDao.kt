/*
 * Room DAO for the calls table, offering full reads, a Flowable filtered by status, a live count,
 * REPLACE inserts, lookup and status update by id, and deletes. Each Flowable re-runs its query
 * after writes to calls, so inserts and deletes here reach observers.
 */
package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable
import pl.galsadex.watch.data.local.database.entity.CallEntity

@Dao
interface CallDao {
    @Query("SELECT * FROM calls")
    fun getCalls(): List<CallEntity>

    /**
     * Calls with either status.
     */
    @Transaction
    @Query("SELECT * FROM calls WHERE callStatus = :status1 OR callStatus = :status2")
    fun observeCallsWithStatus(status1: String, status2: String): Flowable<List<CallEntity>>

    /**
     * REPLACE overwrites a stored call with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCall(call: CallEntity)

    /**
     * Deletes the row with the call's start.
     */
    @Delete
    fun deleteCall(call: CallEntity)

    @Query("DELETE FROM calls")
    fun deleteAllCalls()

    /**
     * Empties the note cache (note_cache_table); the calls stay.
     */
    @Query("DELETE FROM note_cache_table")
    fun deleteAllNotes()

    /**
     * LIKE with no wildcard in the argument works as equality, except that SQLite ignores ASCII
     * case. A % or _ in start would match as a wildcard.
     */
    @Transaction
    @Query("SELECT * FROM calls WHERE id LIKE :start LIMIT 1")
    fun findCall(start: String): CallEntity?

    @Transaction
    @Query("UPDATE calls SET status = :status WHERE id = :start")
    fun updateCallStatus(status: String, start: String)

    /**
     * Gives 0 for a status no call has.
     */
    @Transaction
    @Query("SELECT count(*) FROM calls WHERE callStatus = :status")
    fun observeCallCount(status: String): Flowable<Int>
}
