/*
 * Records the user's answer in ConfigurationViewModel through setLocalConfigurationFlag. Declining
 * stores false and finishes. Granting on API R or newer stores true, asks WhatsAppPermissionHelper
 * to open the listener settings, and then finishes with RESULT_OK. The toolbar back arrow finishes
 * without touching the flag or setting a result.
 */
package pl.galsadex.watch.presentation.activity.whatsapp

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import pl.galsadex.watch.R
import pl.galsadex.watch.presentation.activity.BaseThemedActivity
import pl.galsadex.watch.presentation.activity.configuration.ConfigurationViewModel

/**
 * Activity displayed to user, where he can grant or decline notification access for whats app integration.
 */
class WhatsAppIntegrationActivity : BaseThemedActivity() {
    private lateinit var viewModel: ConfigurationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = obtainViewModel(ConfigurationViewModel::class.java)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_whats_app_integration)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { this.onToolbarBackClicked(it) }
        findViewById<TextView>(R.id.declineButton).setOnClickListener { this.onDeclineClicked(it) }
        findViewById<TextView>(R.id.grantButton).setOnClickListener { this.onGrantClicked(it) }

        // In dark mode the navigation bar is black and the status bar icons stay light. Otherwise
        // the bar is white and the status bar uses dark icons.
        setBarColors(
            navBarColor = getColor(
                if (isDarkModeEnabled()) {
                    R.color.black
                } else {
                    R.color.white
                }
            ),
            lightStatusBar = !isDarkModeEnabled(),
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The light navigation bar setting is applied again on every focus change, not just once
        // in onCreate.
        setLightNavigationBar(lightMode = !isDarkModeEnabled())
    }

    private fun onToolbarBackClicked(view: View) {
        finish()
    }

    private fun onDeclineClicked(view: View) {
        viewModel.setLocalConfigurationFlag(flag = false)
        finish()
    }

    private fun onGrantClicked(view: View) {
        // Below API R no flag is stored and no settings screen opens, but finishWithOk still
        // reports RESULT_OK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            viewModel.setLocalConfigurationFlag(flag = true)
            WhatsAppPermissionHelper.requestNotificationAccess(context = this)
        }

        finishWithOk()
    }

    private fun finishWithOk() {
        // Only a result code is set, with no data intent.
        setResult(/* resultCode = */ RESULT_OK)
        finish()
    }
}
