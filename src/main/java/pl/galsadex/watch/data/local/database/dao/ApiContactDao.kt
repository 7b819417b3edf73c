/*
 * Reads, watches and writes the api_contact table. Both write methods are the same REPLACE insert,
 * so each one adds new contacts and overwrites stored ones that have the same primary key.
 */
package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable
import pl.galsadex.watch.data.local.database.entity.ApiContactEntity

@Dao
interface ApiContactDao {
    /**
     * Emits the whole table now and again after every write to api_contact.
     */
    @Transaction
    @Query("SELECT * FROM api_contact")
    fun observeApiContacts(): Flowable<List<ApiContactEntity>>

    @Transaction
    @Query("SELECT * FROM api_contact")
    fun getApiContacts(): List<ApiContactEntity>

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertApiContacts(contacts: List<ApiContactEntity>)

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateApiContacts(contacts: List<ApiContactEntity>)
}
