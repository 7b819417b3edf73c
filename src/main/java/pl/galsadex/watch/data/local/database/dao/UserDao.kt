/*
 * Stores a user row, reads back only the row with id 0, and clears the table.
 */
package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import pl.galsadex.watch.data.local.database.entity.UserEntity

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(user: UserEntity)

    /**
     * A user saved with any id other than 0 is stored but never returned here.
     */
    @Query("SELECT * FROM user WHERE id == 0")
    fun getUser(): UserEntity?

    @Query("DELETE FROM user")
    fun deleteUser()
}
