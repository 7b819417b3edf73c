/*
 * Caches phone numbers in the numbers table, with REPLACE inserts, a lookup by exact number, and
 * clearing of the whole table.
 */
package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import pl.galsadex.watch.data.local.database.entity.NumberEntity

@Dao
interface NumberDao {
    @Query("DELETE FROM numbers")
    fun deleteAllNumbers()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNumber(number: NumberEntity)

    /**
     * Returns null when no stored number matches exactly.
     */
    @Transaction
    @Query("SELECT * FROM numbers WHERE number = :number LIMIT 1")
    fun findNumber(number: String): NumberEntity?
}
