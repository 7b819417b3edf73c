/*
 * Saves and reads the callsRegistryEntity table, with REPLACE overwriting a row that has the same
 * key.
 */
package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import pl.galsadex.watch.data.local.database.entity.CallRegistryEntity

@Dao
interface CallRegistryDao {
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveCallRegistry(callRegistry: CallRegistryEntity)

    /**
     * There is no LIMIT, but Room returns only the first row for a single-object result, and null
     * when the table is empty.
     */
    @Transaction
    @Query("SELECT * FROM callsRegistryEntity")
    fun getCallRegistry(): CallRegistryEntity?
}
