package pl.galsadex.watch.presentation.activity.applicationupdate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.appupdate.AppUpdater
import pl.galsadex.watch.utils.preferences.SharedPrefsStore
import timber.log.Timber

/**
 * Downloads the app's own APK for a version-mismatch code and hands it to the installer.
 */
class ApplicationUpdateViewModel : ViewModel() {

    @Inject
    lateinit var preferencesManager: SharedPrefsStore

    private val appUpdater = AppUpdater()
    private val disposables = CompositeDisposable()
    private val installerOpened = MutableLiveData<Boolean>()
    private val updateError = MutableLiveData<Throwable>()

    init {
        GalsadexApplication.component.inject(this)
    }

    /**
     * True once the installer was opened; false when the code asks for no update.
     */
    fun getInstallerOpened(): LiveData<Boolean> = installerOpened

    fun getUpdateError(): LiveData<Throwable> = updateError

    fun update(code: String) {
        disposables.add(appUpdater.downloadIfVersionMismatch(code).subscribe({ installerOpened.value = it }, {
            Timber.e("application update error: %s", it.message)
            updateError.value = it
        }))
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
