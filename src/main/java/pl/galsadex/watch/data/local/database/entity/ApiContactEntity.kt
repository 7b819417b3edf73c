/*
 * Room row for a contact keyed by an integer id, holding a phone number and a name, plus a last
 * name and email that default to empty strings.
 */
package pl.galsadex.watch.data.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "api_contact")
class ApiContactEntity constructor(
    @PrimaryKey @ColumnInfo(name = "id") var contactId: Int = 0,
    @ColumnInfo(name = "phone_number") var phoneNumber: String,
    @ColumnInfo(name = "name") var name: String,
    @ColumnInfo(name = "last_name") var lastName: String = "",
    @ColumnInfo(name = "email") var email: String = ""
)
