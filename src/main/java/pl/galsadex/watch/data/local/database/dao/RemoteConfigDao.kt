/*
 * Keeps the remote configuration in remote_configuration. Saves replace a row with the same key,
 * and the reads take the first row.
 */
package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable
import pl.galsadex.watch.data.local.database.entity.RemoteConfigEntity

@Dao
interface RemoteConfigDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveRemoteConfig(remoteConfigData: RemoteConfigEntity)

    /**
     * Room's Flowable emits nothing while the table is empty, so observers first hear of the
     * configuration once a row is saved.
     */
    @Query("SELECT * FROM remote_configuration LIMIT 1")
    fun observeRemoteConfig(): Flowable<RemoteConfigEntity>

    @Query("SELECT * FROM remote_configuration LIMIT 1")
    fun loadRemoteConfig(): RemoteConfigEntity?

    @Query("SELECT * FROM remote_configuration LIMIT 1")
    fun loadCurrentRemoteConfig(): RemoteConfigEntity
}
