package pl.galsadex.watch.data.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per screen, and the screen string is the key.
 */
@Entity(tableName = "screens")
class UiScreen(@PrimaryKey var screen: String)
