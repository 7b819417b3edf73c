package pl.galsadex.watch.data.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "users")
class UserEntity {
    /**
     * If id is never set, it stays 0 and every such user shares that key.
     */
    @PrimaryKey
    var id: Long = 0
    var email: String = ""
    var imei: String = ""
    var phoneNumber: String = ""
}
