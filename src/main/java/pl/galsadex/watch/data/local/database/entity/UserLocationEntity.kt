package pl.galsadex.watch.data.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by time, so two fixes with the same timestamp share one key.
 */
@Entity(tableName = "user_locations")
class UserLocationEntity(
    @PrimaryKey
    val time: Long,
    val lat: Double,
    val mocked: Boolean,
    val lng: Double,
    val mobile: Boolean
)
