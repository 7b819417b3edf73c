package pl.galsadex.watch.data.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows are keyed by the start string. When no SIM details are given, the defaults -1 and an empty
 * name are stored.
 */
@Entity(tableName = "sim_card_calls")
class SimCardCallDataEntity(
    @PrimaryKey @ColumnInfo(name = "conversation_started_at")
    var conversationStartedAt: String = "",
    @ColumnInfo(name = "phone_number") var phoneNumber: String,
    @ColumnInfo(name = "sim_card_subscription_id") var simCardSubscriptionId: Int = -1,
    @ColumnInfo(name = "sim_card_display_name") var simCardDisplayName: String = ""
)
