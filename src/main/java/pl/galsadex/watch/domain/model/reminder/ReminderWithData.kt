/*
 * Pairs a stored reminder row with its caller's name and surname; Parcelize generates the parcel
 * code.
 */
package pl.galsadex.watch.domain.model.reminder

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import pl.galsadex.watch.data.local.database.entity.ReminderEntity

@Parcelize
class ReminderWithData(
    val reminderEntity: ReminderEntity,
    val callerName: String,
    val callerSurname: String
) : Parcelable
