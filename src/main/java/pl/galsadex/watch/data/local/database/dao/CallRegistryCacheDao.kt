package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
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
    @Query("SELECT * FROM callRegistryCache WHERE start = :start")
    fun findCallRegistryCache(start: String): CallRegistryCache?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateCallRegistryCache(callRegistryCache: CallRegistryCache)

    /**
     * Deletes the given rows (matched by start), all in one transaction.
     */
    @Delete
    fun deleteCallRegistryCaches(callRegistryCache: List<CallRegistryCache>)

    /**
     * Changes no rows when the start is unknown.
     */
    @Query("UPDATE callRegistryCache SET mustBeSendToCrmFirst = :mustBeSendToCrmFirst WHERE start = :start")
    fun updateCallRegistryCacheStatus(mustBeSendToCrmFirst: Boolean, start: String)

    @Query("SELECT count(*) FROM callRegistryCache")
    fun countCallRegistryCache(): Int

    @Query("DELETE FROM callRegistryCache WHERE phoneNumber LIKE '%' || :phone")
    fun deleteCallRegistryCache(phone: String)

    /**
     * Updates names, the CRM flag and the purpose of the row with this start; no row is added.
     */
    @Query(
        "UPDATE call_registry_cache SET firstName = :firstName, lastName = :lastName, " +
            "mustBeSendToCrmFirst = :mustBeSendToCrmFirst, callPurpose = :callPurpose WHERE start = :start"
    )
    fun insertCallRegistryCache(
        start: String,
        firstName: String,
        lastName: String,
        mustBeSendToCrmFirst: Boolean,
        callPurpose: String
    )
}
