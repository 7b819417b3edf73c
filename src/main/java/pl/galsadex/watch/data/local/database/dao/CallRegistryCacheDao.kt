package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import pl.galsadex.watch.data.local.database.entity.CallRegistryCache

@Dao
interface CallRegistryCacheDao {
    @Query("SELECT * FROM callRegistryCache")
    fun getCallRegistryCaches(): List<CallRegistryCache>

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM callRegistryCache WHERE requestCacheId = :requestCacheId")
    fun findCallRegistryCache(requestCacheId: String): CallRegistryCache?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateCallRegistryCache(callRegistryCache: CallRegistryCache)

    /**
     * Rows with an existing primary key are overwritten; the list is saved together.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveCallRegistryCaches(callRegistryCache: List<CallRegistryCache>)

    /**
     * Changes no rows when the id is unknown.
     */
    @Query("UPDATE callRegistryCache SET isRemoveRequest = :isRemoveRequest WHERE requestCacheId = :requestCacheId")
    fun updateCallRegistryCacheRequestStatus(isRemoveRequest: Boolean, requestCacheId: String)

    @Query("SELECT count(*) FROM callRegistryCache")
    fun countCallRegistryCache(): Int

    @Query("DELETE FROM callRegistryCache WHERE requestCacheId = :requestCacheId")
    fun removeCallRegistryCacheByRequestId(requestCacheId: String)

    /**
     * The syncId argument is written to the syncCallSecret column. INSERT OR REPLACE swaps out the
     * whole conflicting row, so columns not listed here fall back to their defaults.
     */
    @Query(
        "INSERT OR REPLACE INTO callRegistryCache " +
            "(requestCacheId, syncCallSecret, serverHealthStatus, isRemoveRequest, createData) " +
            "VALUES (:requestCacheId, :syncId, :serverHealthStatus, :isRemoveRequest, :createData)"
    )
    fun saveCallRegistryCache(
        requestCacheId: String,
        syncId: String,
        serverHealthStatus: String,
        isRemoveRequest: Boolean,
        createData: String
    )
}
