/*
 * Holds navigation-level state. Creating the view model starts a dictionary fetch from the stored
 * timestamp. configureApi and clearNumbers each end by setting a LiveData flag that the UI can
 * observe. The calendar and theme flags are Booleans stored in SharedPrefsStore under fixed keys.
 */
package pl.galsadex.watch.presentation.activity.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.calls.CallRepository
import pl.galsadex.watch.dictionaries.DictionariesUpdater
import pl.galsadex.watch.notification.NotificationCanceller
import pl.galsadex.watch.number.NumberRepository
import pl.galsadex.watch.settings.local.LocalConfigRepository
import pl.galsadex.watch.settings.remote.RemoteConfigRepository
import pl.galsadex.watch.user.UserRepository
import pl.galsadex.watch.utils.preferences.SharedPrefsStore

class NavigationViewModel : ViewModel(), LifecycleObserver {

    @Inject
    lateinit var callRepository: CallRepository

    @Inject
    lateinit var numbersRepository: NumberRepository

    @Inject
    lateinit var localConfigurationRepository: LocalConfigRepository

    @Inject
    lateinit var remoteConfigurationRepository: RemoteConfigRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var preferencesManager: SharedPrefsStore

    /**
     * Despite its name, this is the DictionariesUpdater. init starts its fetch, and clearReminders
     * disposes it.
     */
    private val timeProvider = DictionariesUpdater()
    private val _loadingLiveData = MutableLiveData<Boolean>()
    private val _apiUrlLiveData = MutableLiveData<Boolean>()

    val loadingLiveData: LiveData<Boolean>
        get() = _loadingLiveData

    val apiUrlLiveData: LiveData<Boolean>
        get() = _apiUrlLiveData

    init {
        // Must come before the launch, because the coroutine reads localConfigurationRepository,
        // which is only set by injection.
        GalsadexApplication.component.inject(this)

        viewModelScope.launch {
            val timestamp = localConfigurationRepository.applicationPurposeTimeStamp
            timeProvider.fetchDictionaries(timestamp)
        }
    }

    fun isUserLoggedIn(): Boolean {
        return userRepository.isRegistrationComplete()
    }

    fun configureApi(apiUrl: String, prod: Boolean) {
        localConfigurationRepository.setApiUrl(apiUrl)
        // The mode string is "prod" when prod is true and "Dev" otherwise, so configureApi(url,
        // false) stores "Dev".
        localConfigurationRepository.setUpdateMode(if (prod) "prod" else "Dev")
        // Setting value directly requires the main thread; from a background thread, LiveData
        // would need postValue.
        _apiUrlLiveData.value = true
    }

    fun clearNumbers() {
        numbersRepository.deleteAll()
        NotificationCanceller().cancelNotification()
        // The flag is set to true after numbers are deleted and the notification is cancelled,
        // never back to false here.
        _loadingLiveData.value = true

    }

    fun clearReminders() {
        // Only disposes the dictionaries updater; no reminder data is touched.
        timeProvider.dispose()
    }

    fun setCalendarDoNotAskAgain(doNotAskAgain: Boolean) {
        preferencesManager.putValue("CALENDAR_DO_NOT_ASK_AGAIN", doNotAskAgain)
    }

    // Uses the store's default value when the flag has never been saved
    fun isCalendarDoNotAskAgain(): Boolean {
        return preferencesManager.getBoolean("CALENDAR_DO_NOT_ASK_AGAIN")
    }

    fun setDarkMode(isDark: Boolean) {
        print("Store theme $isDark")
        // The same "IS_DARK_MODE_ON" key is where the theme choice is stored; the print call only
        // writes to standard output.
        preferencesManager.putValue("IS_DARK_MODE_ON", isDark)
    }
}
