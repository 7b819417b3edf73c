package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import pl.galsadex.watch.data.local.database.entity.SimCardCallDataEntity

/**
 * Inserts use the default ABORT strategy, so saving an existing primary key throws.
 */
@Dao
interface SimCardCallDao {

    @Query("SELECT * FROM call_data WHERE number = :number LIMIT 1")
    fun findSimCardCall(number: String): SimCardCallDataEntity?

    @Insert
    fun saveSimCardCall(call: SimCardCallDataEntity)

    /**
     * Returns 0 when no row has this number.
     */
    @Query("SELECT count(*) FROM call_data WHERE number = :number")
    fun countSimCardCalls(number: String): Int
}
