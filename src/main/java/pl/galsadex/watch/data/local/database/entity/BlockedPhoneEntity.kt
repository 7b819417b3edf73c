/*
 * Room row marking a phone number as blocked, keyed by the number itself, with an optional name
 * and a coworker flag.
 */
package pl.galsadex.watch.data.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "blocked_phone")
class BlockedPhoneEntity constructor(
    @PrimaryKey @ColumnInfo(name = "phone_number") val phoneNumber: String = "",
    @ColumnInfo(name = "name") val name: String? = null,
    @ColumnInfo(name = "coworker") var coworker: Boolean
)
