/*
 * Stores blocked phone numbers in blocked_phones, with single inserts that replace a row of the
 * same key, whole-table reads, a live Flowable, a lookup by number, and single or full deletes.
 */
package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable
import pl.galsadex.watch.data.local.database.entity.BlockedPhoneEntity

@Dao
interface BlockedPhoneDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBlockedPhone(blockedPhone: BlockedPhoneEntity)

    @Transaction
    @Query("SELECT * FROM blocked_phones")
    fun observeBlockedPhones(): Flowable<List<BlockedPhoneEntity>>

    @Query("SELECT * FROM blocked_phones")
    fun getBlockedPhones(): List<BlockedPhoneEntity>

    /**
     * The number text must match exactly, so it has to be in the same format it was stored in; the
     * result is null when no row matches.
     */
    @Query("SELECT * FROM blocked_phones WHERE number = :number LIMIT 1")
    fun findBlockedPhone(number: String): BlockedPhoneEntity?

    @Query("DELETE FROM blocked_phones")
    fun clearBlockedPhoneCache()

    /**
     * Room matches the row by the entity's primary key, and an entity that is not stored changes
     * nothing.
     */
    @Delete
    fun deleteBlockedPhone(blockedPhone: BlockedPhoneEntity)

    @Query("DELETE FROM blocked_phones")
    fun deleteAllBlockedPhones()
}
