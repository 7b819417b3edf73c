/*
 * Shows a screen asking for location permission. Its clickable text opens this app's page in
 * system settings, and every time the screen resumes it checks the permission again, starting the
 * configuration screen in a new task once access is granted. The view model is fetched before
 * super.onCreate, and the bar colours follow the theme.
 */
package pl.galsadex.watch.presentation.activity.location

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import pl.galsadex.watch.R
import pl.galsadex.watch.presentation.activity.BaseThemedActivity
import pl.galsadex.watch.presentation.activity.configuration.ConfigurationActivity
import pl.galsadex.watch.presentation.activity.configuration.ConfigurationViewModel
import pl.galsadex.watch.utils.extensions.startActivityInNewTask
import pl.galsadex.watch.utils.location.LocationHelper

class LocationPermissionsActivity : BaseThemedActivity() {

    private lateinit var configurationViewModel: ConfigurationViewModel

    private fun openAppSettings(view: View?) {
        startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:pl.galsadex.watch")
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        configurationViewModel = obtainViewModel(ConfigurationViewModel::class.java)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_enable_location)

        findViewById<TextView>(R.id.s).setOnClickListener(this::openAppSettings)
        // Bars are black in dark mode and white otherwise; the second argument asks for light bars
        // only when dark mode is off.
        setBarColors(getColor(if (isDarkModeEnabled()) R.color.black else R.color.white), !isDarkModeEnabled())
    }

    override fun onResume() {
        super.onResume()

        // Once the permission has been granted, continue with the configuration
        if (LocationHelper.hasLocationPermission(this)) {
            // onResume also runs on return from the settings page, so granting access there moves
            // on without another tap.
            startActivityInNewTask(Intent(this, ConfigurationActivity::class.java))
        }
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplies the navigation bar style on every focus change, using the same dark-mode test
        // as onCreate.
        setLightNavigationBar(!isDarkModeEnabled())
    }
}
