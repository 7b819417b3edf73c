package pl.galsadex.watch.data.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows are keyed by the start string. When no SIM details are given, the defaults -1 and an empty
 * name are stored.
 */
@Entity(tableName = "sim_card_call_data")
class SimCardCallDataEntity(
    @PrimaryKey
    var conversationStartedAt: String = "",
    var phoneNumber: String,
    var simCardSubscriptionId: Int = -1,
    var simCardDisplayName: String = ""
)
