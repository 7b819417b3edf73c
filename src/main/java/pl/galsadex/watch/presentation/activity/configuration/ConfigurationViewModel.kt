package pl.galsadex.watch.presentation.activity.configuration

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.api.ApiService
import pl.galsadex.watch.data.blacklist.BlackListRepositoryImpl
import pl.galsadex.watch.data.callregistry.CallRegistryRepository
import pl.galsadex.watch.data.local.database.entity.RemoteConfigEntity
import pl.galsadex.watch.data.local.database.entity.SimCardEntity
import pl.galsadex.watch.domain.model.screen.Screen
import pl.galsadex.watch.mapper.checkmultiphone.CheckMultiPhoneMapper
import pl.galsadex.watch.settings.local.LocalConfigRepository
import pl.galsadex.watch.settings.remote.RemoteConfigRepository
import pl.galsadex.watch.user.UserRepository
import pl.galsadex.watch.utils.preferences.SharedPrefsStore
import pl.galsadex.watch.utils.sim.SimInfo
import pl.galsadex.watch.utils.sim.SimInfoLoader

/**
 * Decides where the app goes at start and after each onboarding step: the login, the tutorial,
 * or, once both are done, what the CRM answers for the account (the main screen, or the
 * unpaid / needed-subscription / login screen its error code names).
 */
class ConfigurationViewModel(application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var blackListRepository: BlackListRepositoryImpl

    @Inject
    lateinit var callRegistryDateRepository: CallRegistryRepository

    @Inject
    lateinit var localConfigurationRepository: LocalConfigRepository

    @Inject
    lateinit var preferencesManager: SharedPrefsStore

    @Inject
    lateinit var remoteConfigurationRepository: RemoteConfigRepository

    @Inject
    lateinit var remoteRepository: ApiService

    @Inject
    lateinit var userRepository: UserRepository

    private val screen = MutableLiveData<Screen>()

    private val noConnection = MutableLiveData<Unit>()

    private var disposable: Disposable? = null

    init {
        GalsadexApplication.component.inject(this)
    }

    fun getScreen(): LiveData<Screen> = screen

    fun getNoConnection(): LiveData<Unit> = noConnection

    /**
     * The WhatsApp integration answer.
     */
    fun setLocalConfigurationFlag(flag: Boolean) = localConfigurationRepository.setFlag(flag)

    /**
     * The steps decided on the device: login, then the tutorial once; null when both are done.
     */
    fun getLocalScreen(): Screen? = when {
        !userRepository.isRegistrationComplete() -> Screen.AuthenticationScreen()
        !preferencesManager.getBoolean("TUTORIAL_WAS_DISPLAYED") -> Screen.Tutorial
        else -> null
    }

    /**
     * Asks the CRM about the user's own number. An answer stores the configuration it carries
     * and opens the main screen; an account error code opens its screen. Without an answer the
     * screen says there is no connection, stays here and asks again when it comes back to the front:
     * the account check is not passed.
     */
    fun checkAccount() {
        val phoneNumber = userRepository.getUser().phoneNumber
        disposable?.dispose()
        disposable = remoteRepository
            .checkMultiPhone(listOf(phoneNumber), "1")
            .subscribeOn(Schedulers.io())
            .map { CheckMultiPhoneMapper.parseResponse(it, phoneNumber) }
            .doOnSuccess { remoteConfigurationRepository.remoteConfigurationDao.saveRemoteConfig(RemoteConfigEntity.build(it)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ screen.value = Screen.NavigationScreen }, { onAccountError(it.message)?.let { next -> screen.value = next } ?: noConnection.setValue(Unit) })
    }

    /**
     * The active SIM cards with the stored choice checked (all of them before any choice), or
     * null when there is nothing to ask: one card, which is stored as the choice, or a choice
     * already stored and no change asked for.
     */
    fun getSimCardsToChoose(change: Boolean): List<SimInfo>? {
        val simCards = SimInfoLoader.getActiveSims(getApplication())
        val stored = localConfigurationRepository.getSimCards()
        if (simCards.size == 1) saveSimCards(simCards)
        if (simCards.size < 2 || (stored.isNotEmpty() && !change)) return null
        simCards.forEach { sim -> sim.enabled = stored.isEmpty() || stored.any { it.subscriptionId == sim.subscriptionId } }
        return simCards
    }

    fun saveSimCards(simCards: List<SimInfo>) =
        localConfigurationRepository.setSimCards(simCards.map { SimCardEntity(it.subscriptionId, it.displayName) })

    private fun onAccountError(code: String?): Screen? = when (code) {
        "paymentPlan.paymentPlanNotActive" -> Screen.UnpaidAppScreen
        "userBase.neddedTrackerSubscription" -> Screen.NeededSubscription
        "unauthorized", "unknownImei" -> {
            userRepository.deleteUser()
            Screen.AuthenticationScreen("unknownImei")
        }
        else -> null
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }
}
