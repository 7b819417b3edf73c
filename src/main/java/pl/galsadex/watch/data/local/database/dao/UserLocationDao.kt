/*
 * Stores user locations in user_location, with REPLACE inserts, full reads as a list or as a
 * Flowable, and clearing of the table.
 */
package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable
import pl.galsadex.watch.data.local.database.entity.UserLocationEntity

@Dao
interface UserLocationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserLocation(userLocation: UserLocationEntity)

    @Query("SELECT * FROM user_location")
    fun getUserLocations(): List<UserLocationEntity>

    /**
     * Emits the full list now and again after each write, including an empty list after
     * deleteUserLocations.
     */
    @Query("SELECT * FROM user_location")
    fun observeUserLocations(): Flowable<List<UserLocationEntity>>

    @Query("DELETE FROM user_location")
    fun deleteUserLocations()
}
