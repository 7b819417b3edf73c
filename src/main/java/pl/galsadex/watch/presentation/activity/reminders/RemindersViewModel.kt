/*
 * Holds the reminder DAO, which the application's dependency component injects into the field when
 * the view model is constructed.
 */
package pl.galsadex.watch.presentation.activity.reminders

import androidx.lifecycle.ViewModel
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.dao.ReminderDao

class RemindersViewModel : ViewModel() {
    init {
        GalsadexApplication.component.inject(viewModel = this)
    }

    lateinit var remindersDao: ReminderDao
}
