package pl.galsadex.watch.presentation.activity.configuration

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.screen.AuthenticationScreen
import pl.galsadex.watch.domain.model.screen.NavigationScreen
import pl.galsadex.watch.domain.model.screen.NeededSubscription
import pl.galsadex.watch.domain.model.screen.Screen
import pl.galsadex.watch.domain.model.screen.UnpaidAppScreen
import pl.galsadex.watch.presentation.activity.BaseThemedActivity
import pl.galsadex.watch.presentation.activity.authentication.AuthenticationActivity
import pl.galsadex.watch.presentation.activity.data_usage.CallLogDataUsageActivity
import pl.galsadex.watch.presentation.activity.data_usage.ContactDataUsageActivity
import pl.galsadex.watch.presentation.activity.intro.TutorialActivity
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity
import pl.galsadex.watch.presentation.activity.unpaid_app.NeededSubscriptionActivity
import pl.galsadex.watch.presentation.activity.unpaid_app.UnpaidAppActivity
import pl.galsadex.watch.presentation.activity.whatsapp.WhatsAppIntegrationActivity
import pl.galsadex.watch.notification2.MessageNotifier
import pl.galsadex.watch.simcard.dialog.SimCardDialog
import pl.galsadex.watch.utils.extensions.observeData

/**
 * The launcher and the router every onboarding step returns to. Each time it comes to the front
 * it takes the first step still open: login, tutorial, the call-log and contacts consent screens,
 * the WhatsApp integration question while it has no answer, then the CRM's answer for the account.
 */
class ConfigurationActivity : BaseThemedActivity() {

    private val viewModel: ConfigurationViewModel by lazy { obtainViewModel(ConfigurationViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.getScreen().observeData(this) { openScreen(it) }
        viewModel.getNoConnection().observeData(this) { MessageNotifier().showError(this, getString(R.string.no_internet)) }
    }

    /**
     * The consent screens finish once their permission is granted, which brings this screen back
     * here for the next step.
     */
    override fun onResume() {
        super.onResume()
        val localScreen = viewModel.getLocalScreen()
        when {
            localScreen != null -> openScreen(localScreen)
            !isGranted(Manifest.permission.READ_CALL_LOG) -> startActivity(Intent(this, CallLogDataUsageActivity::class.java))
            !isGranted(Manifest.permission.READ_CONTACTS) -> startActivity(Intent(this, ContactDataUsageActivity::class.java))
            viewModel.localConfigurationRepository.getFlag() == null -> startActivity(Intent(this, WhatsAppIntegrationActivity::class.java))
            else -> chooseSimCards()
        }
    }

    /**
     * With more than one active SIM card the user picks the cards whose calls are registered: the
     * first time, and again when the drawer's SIM card settings open this screen.
     */
    private fun chooseSimCards() {
        val simCards = viewModel.getSimCardsToChoose(intent.getBooleanExtra("change_sim_card_settings", false))
        if (simCards == null) {
            viewModel.checkAccount()
            return
        }
        SimCardDialog().show(this, { selected ->
            viewModel.saveSimCards(selected)
            intent.removeExtra("change_sim_card_settings")
            viewModel.checkAccount()
        }, simCards)
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    private fun openScreen(screen: Screen) {
        val intent = when (screen) {
            Screen.Tutorial -> Intent(this, TutorialActivity::class.java)
            is Screen.AuthenticationScreen -> Intent(this, AuthenticationActivity::class.java).setAction(screen.action)
            is AuthenticationScreen -> Intent(this, AuthenticationActivity::class.java).setAction(screen.action)
            is Screen.UpdateImeiScreen -> Intent(this, AuthenticationActivity::class.java)
                .setAction("update_imei_action").putExtra("update_imei_token", screen.updateImeiToken)
            Screen.UnpaidAppScreen, UnpaidAppScreen -> Intent(this, UnpaidAppActivity::class.java)
            Screen.NeededSubscription, NeededSubscription -> Intent(this, NeededSubscriptionActivity::class.java)
            Screen.NavigationScreen, NavigationScreen -> Intent(this, NavigationActivity::class.java)
        }
        // The next screen replaces the whole task, so back from it leaves the app instead of
        // coming back here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
}
