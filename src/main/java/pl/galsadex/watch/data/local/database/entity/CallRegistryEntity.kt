package pl.galsadex.watch.data.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "call_registry")
class CallRegistryEntity(
    @ColumnInfo(name = "call_registry_date_time") val calLRegistryDateTime: String? = null
) {
    /**
     * Room assigns the id on insert while it is 0.
     */
    @PrimaryKey(autoGenerate = true) var id = 0
}
