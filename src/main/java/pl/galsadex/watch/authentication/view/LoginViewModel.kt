/*
 * Drives login. submitImei sends the email, phone number, IMEI and token to the API and, on
 * success, calls authenticateUser, which authorizes the same three values. Both requests run on
 * the IO scheduler and deliver results on the main thread. Progress is reported through loginState
 * as Loading, then Success or Error with a LoginErrorCode. A successful authorization stores the
 * credentials in shared preferences and in the user repository. The class also reads and writes
 * the language and dark mode preferences.
 */
package pl.galsadex.watch.authentication.view

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException
import java.util.Locale
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.api.ApiService
import pl.galsadex.watch.data.local.database.entity.UserEntity
import pl.galsadex.watch.domain.model.authentication.AuthenticationResponse
import pl.galsadex.watch.domain.model.authentication.Data
import pl.galsadex.watch.domain.model.authentication.LoginErrorCode
import pl.galsadex.watch.user.UserRepository
import pl.galsadex.watch.utils.preferences.SharedPrefsStore
import timber.log.Timber

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var remoteRepository: ApiService

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var preferencesManager: SharedPrefsStore

    /**
     * Holds only the latest request. Each call to submitImei or authenticateUser reassigns it, and
     * disposeRequests cancels whichever one it holds.
     */
    private var disposable: Disposable? = null

    /**
     * Written through value, so callers of submitImei and authenticateUser must be on the main
     * thread. It is exposed read-only through getLoginState.
     */
    private val loginState = MutableLiveData<LoginState>()

    fun getLoginState(): LiveData<LoginState> = loginState

    init {
        // Injection runs at construction, before any method can touch the lateinit fields;
        // otherwise they would throw UninitializedPropertyAccessException.
        GalsadexApplication.component.inject(this)
    }

    /**
     * The same three values go to preferences under fixed keys and into a new UserEntity saved
     * through userRepository.
     */
    private fun saveUserData(email: String, phoneNumber: String, imei: String) {
        preferencesManager.putValue("myEmail", email)
        preferencesManager.putValue("IMEI", imei)
        preferencesManager.putValue("myNumberPhone", phoneNumber)

        val userFromDb =
            UserEntity().apply {
                this.email = email
                this.phoneNumber = phoneNumber
                this.imei = imei
            }
        userRepository.saveUser(userFromDb)
    }
    /**
     * The first failing check wins, in the order email, imei, phone. For example, email and phone
     * both false gives EMAIL. If all three are true, errorCode is left as it was.
     */
    private fun applyValidationErrors(data: Data, response: AuthenticationResponse) {
        when {
            !data.email -> response.errorCode = LoginErrorCode.EMAIL
            !data.imei -> response.errorCode = LoginErrorCode.IMEI
            !data.phoneNumber -> response.errorCode = LoginErrorCode.PHONE
        }
    }


    fun saveLanguage(language: String) {
        preferencesManager.putValue("LANGUAGE", language)
    }
    fun saveDarkMode(isDarkModeOn: Boolean) {
        preferencesManager.putValue("IS_DARK_MODE_ON", isDarkModeOn)
    }

    fun submitImei(
        email: String,
        phoneNumber: String,
        imei: String,
        token: String,
    ) {
        loginState.value = LoginState.Loading
        disposable =
            remoteRepository
                .putImei(email, phoneNumber, imei, token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.success == true) {
                            // Authentication starts only when success is true; false or null
                            // posts an error.
                            authenticateUser(email, phoneNumber, imei)
                        } else {
                            loginState.value = LoginState.Error(LoginErrorCode.OTHER)
                        }
                    },
                    { t ->
                        handleError(t)
                    }
                )
    }
    fun disposeRequests() {
        disposable?.apply {
            dispose()
        }
    }
    /**
     * Called from submitImei's success handler on the main thread, so Loading is set again before
     * the second request.
     */
    fun authenticateUser(email: String, phoneNumber: String, imei: String) {
        loginState.value = LoginState.Loading
        disposable =
            remoteRepository
                .authorize(email, phoneNumber, imei, "9.14")
                .subscribeOn(Schedulers.io())
                .map { response ->
                    Timber.d("MAP MY MOM $response ${response?.data}")
                    // This runs on the IO thread. A null response or null data skips validation
                    // and is passed on unchanged.
                    val data = response?.data
                    // Any field rejected by the server turns the response into a failure
                    if (
                        data != null && response != null && (!data.email || !data.imei || !data.phoneNumber)
                    ) {
                        Timber.d("SET ERROR $data")
                        response.apply {
                            success = false
                            // success is set to false first, so handleAuthenticationResponse takes
                            // its error branch and reads the errorCode set here.
                            applyValidationErrors(data, response)
                        }
                    }
                    response
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> handleAuthenticationResponse(response, email, phoneNumber, imei) },
                    { t ->
                        t.printStackTrace()
                        handleError(t)
                    }
                )
    }

    fun getSavedLanguage(): String {
        var preferredLanguage = preferencesManager.getString("LANGUAGE")
        // An empty stored value falls back to the device locale's language code.
        if (preferredLanguage.isEmpty()) {
            preferredLanguage = Locale.getDefault().language
        }
        return preferredLanguage
    }

    fun getCurrentUser(): UserEntity {
        return userRepository.getUser()
    }

    private fun handleAuthenticationResponse(
        response: AuthenticationResponse?,
        email: String,
        phoneNumber: String,
        imei: String
    ) {
        Timber.d(email?: "null")
        Timber.d(response?.toString()?: "null")
        Timber.d(phoneNumber?: "null")
        Timber.d(imei?: "null")
        // A null response returns without writing loginState, which stays at Loading.
        if (response == null) {
            return
        }

        if (response.success == true) {
            saveUserData(email, phoneNumber, imei)
            loginState.value = LoginState.Success
        } else {
            // A failure with no errorCode set, such as success false from the server, is reported
            // as OTHER.
            loginState.value = LoginState.Error(response.errorCode?: LoginErrorCode.OTHER)
        }
    }

    private fun handleError(error: Throwable) {
        Timber.e("authenticateUser error: %s", error.message)
        // UnknownHostException, raised when the host name cannot be resolved, maps to
        // NO_INTERNET_CONNECTION. Every other throwable, timeouts included, maps to OTHER.
        when (error) {
            is UnknownHostException -> {
                loginState.value = LoginState.Error(LoginErrorCode.NO_INTERNET_CONNECTION)
            }
            else -> {
                loginState.value = LoginState.Error(LoginErrorCode.OTHER)
            }
        }
    }
}
