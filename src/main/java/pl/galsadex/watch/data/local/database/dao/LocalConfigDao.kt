package pl.galsadex.watch.data.local.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import pl.galsadex.watch.data.local.database.entity.LocalConfigEntity

@Dao
interface LocalConfigDao {
    /**
     * No WHERE clause, so every row is updated. If no row exists, nothing changes, so
     * insertLocalConfig must run first. The same holds for the other UPDATEs here.
     */
    @Query("UPDATE local_config SET application_purpose_update_time_stamp = :timeStamp")
    fun updateLocalConfigTime(timeStamp: Long)

    @Query("UPDATE local_config SET api_url = :apiUrl")
    fun updateLocalConfigApiUrl(apiUrl: String)

    @Query("UPDATE local_config SET allow_whatsapp_integration = :flag")
    fun updateLocalConfigFlag(flag: Boolean?)

    /**
     * REPLACE: saving over an existing primary key overwrites the row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocalConfig(localConfigEntityData: LocalConfigEntity)

    @Query("UPDATE local_config SET update_mode = :updateMode")
    fun updateLocalConfigUpdateMode(updateMode: String)

    /**
     * Returns null when the table is empty or the column is null.
     */
    @Query("SELECT allow_whatsapp_integration FROM local_config")
    fun getLocalConfigFlag(): Boolean?

    @Query("SELECT * FROM local_config")
    fun getLocalConfig(): LocalConfigEntity?

    @Query("SELECT * FROM local_config")
    fun getLocalConfigSnapshot(): LocalConfigEntity?

    @Query("SELECT allow_whatsapp_integration FROM local_config")
    fun observeLocalConfigFlag(): LiveData<Boolean?>
}
