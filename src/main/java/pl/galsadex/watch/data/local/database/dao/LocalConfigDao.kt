package pl.galsadex.watch.data.local.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import pl.galsadex.watch.data.local.database.entity.LocalConfigEntity

@Dao
interface LocalConfigDao {
    /**
     * Returns null when the table is empty or the column is null. LIMIT 1 has no ORDER BY, unlike
     * the LiveData read below.
     */
    @Query("SELECT require_seeker FROM local_configuration LIMIT 1")
    fun getRequireSeekerConfigFlag(): Boolean?

    @Query("UPDATE local_configuration SET require_seeker = :value")
    fun updateRequireSeekerField(value: Boolean?)

    /**
     * No WHERE clause, so every row is updated. If no row exists, nothing changes, so
     * saveLocalConfig must run first. The same holds for the other UPDATEs here.
     */
    @Query("UPDATE local_configuration SET sync_activated_time = :syncActivatedTime")
    fun updateSyncActivatedTime(syncActivatedTime: Long)

    @Query("UPDATE local_configuration SET phone_number = :phoneNumber")
    fun updatePhoneNumber(phoneNumber: String)

    @Query("UPDATE local_configuration SET api_url = :apiUrl")
    fun updateApiUrl(apiUrl: String)

    /**
     * Default ABORT strategy: saving over an existing primary key throws.
     */
    @Insert
    fun saveLocalConfig(localConfigEntityData: LocalConfigEntity)

    @Query("SELECT * FROM local_configuration LIMIT 1")
    fun loadLocalConfig(): LocalConfigEntity?

    @Query("SELECT * FROM local_configuration LIMIT 1")
    fun loadCurrentLocalConfig(): LocalConfigEntity

    /**
     * Takes the row with the highest id. The other reads here pick an unordered row.
     */
    @Query("SELECT require_seeker FROM local_configuration ORDER BY id DESC LIMIT 1")
    fun observeLocalConfigRequireSeekerFlag(): LiveData<Boolean?>
}
