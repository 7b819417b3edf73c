/*
 * Caches SIM cards in sim_card; updateSimCards clears the table and then saves the new list in one
 * transaction.
 */
package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import pl.galsadex.watch.data.local.database.entity.SimCardEntity

@Dao
interface SimCardDao {
    @Query("SELECT * FROM sim_card")
    fun getSimCards(): List<SimCardEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveSimCards(simCards: List<SimCardEntity>)

    @Query("DELETE FROM sim_card")
    fun clearSimCardCache()

    // Replaces all stored SIM cards with the given list.
    @Transaction
    fun updateSimCards(simCardEntities: List<SimCardEntity>) {
        // Clearing first drops any cards missing from the new list. Inside the transaction, a
        // failed save also undoes the clear, and an empty list leaves the table empty.
        clearSimCardCache()
        saveSimCards(simCardEntities)
    }
}
