/*
 * Observes reminders from the DAO (observeReminders(false)) on the IO scheduler. Each reminder is
 * joined with the caller name and surname found for its phone number. The resulting ArrayList goes
 * to the callback on the main thread. The callback runs again for every emission until the
 * subscription is disposed on a new load or in onCleared.
 */
package pl.galsadex.watch.presentation.activity.navigation

import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.dao.ReminderDao
import pl.galsadex.watch.data.local.database.entity.NumberEntity
import pl.galsadex.watch.data.local.database.entity.ReminderEntity
import pl.galsadex.watch.domain.model.reminder.ReminderWithData
import pl.galsadex.watch.number.NumberRepositoryImpl

class ReminderViewModel : ViewModel() {

    @Inject
    lateinit var remindersDao: ReminderDao

    @Inject
    lateinit var numbersRepositoryImpl: NumberRepositoryImpl

    private var reminderSubscription: Disposable? = null

    init {
        GalsadexApplication.component.inject(this)
    }

    fun loadReminders(remindersCallback: (list: ArrayList<ReminderWithData>) -> Unit) {
        // Disposing the previous subscription keeps at most one observer alive, however often
        // loadReminders is called.
        reminderSubscription?.dispose()
        reminderSubscription = remindersDao.observeReminders(false).subscribeOn(Schedulers.io())
                .observeOn(
            AndroidSchedulers.mainThread()
        )
            .subscribe({ h: List<ReminderEntity>? ->
                val myList = h?.map { reminderEntity ->
                    val number: NumberEntity? = numbersRepositoryImpl.findByPhoneNumber(reminderEntity.phoneNumber)
                    // The number lookup runs inside the subscriber, so after observeOn it executes
                    // on the main thread.
                    Timber.d("Number entity1: $number")
                    // A reminder with no matching number still appears, with empty strings for
                    // both name and surname.
                    ReminderWithData(
                        reminderEntity,
                        number?.callerName ?: "",
                        number?.callerSurname ?: "",
                    )
                }
                // A null emission gives the callback an empty list rather than null.
                remindersCallback.invoke(ArrayList(myList ?: emptyList()))
            }, this::logError)
    }

    private fun logError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onCleared() {
        // Stops the database observation so the callback is not invoked after the view model is
        // gone.
        reminderSubscription?.dispose()
        super.onCleared()
    }
}
