/*
 * Room table row pairing a string id, which is the primary key, with an address text and an
 * integer level.
 */
package pl.galsadex.watch.data.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "address_location")
class AddressLocationEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "address") val address: String,
    @ColumnInfo(name = "level") val level: Int,
)
