/*
 * Shows a screen that asks for READ_CALL_LOG permission when its accept button is pressed. If
 * permission is granted, the activity closes. Otherwise it opens the app's system settings page
 * and closes. Back is disabled, so the screen can only be left through this permission flow.
 */
package pl.galsadex.watch.presentation.activity.data_usage

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.widget.TextView
import androidx.core.app.ActivityCompat
import pl.galsadex.watch.R
import pl.galsadex.watch.presentation.activity.BaseThemedActivity
import pl.galsadex.watch.presentation.activity.configuration.ConfigurationViewModel

class CallLogDataUsageActivity : BaseThemedActivity() {

    private lateinit var configurationViewModel: ConfigurationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        configurationViewModel = obtainViewModel(ConfigurationViewModel::class.java)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call_log_data_usage)
        findViewById<TextView>(R.id.acceptButton).setOnClickListener {
            requestCallLogPermission()
        }
        // The bar colour follows the theme: black with light icons in dark mode, white with dark
        // icons otherwise.
        setBarColors(getColor(if (isDarkModeEnabled()) R.color.black else R.color.white), !isDarkModeEnabled())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for any other request code are passed to super only.
        if (requestCode == REQUEST_CODE_CALLLOG) {
            // An empty result array, as when the request is interrupted, is treated like a
            // refusal.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                finish()
            } else {
                // Permission refused: send the user to the app's system settings
                val intent = Intent(
                    ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", packageName, null)
                )

                // NEW_TASK lets the settings screen start in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied whenever focus changes, so the navigation bar style tracks the current theme.
        setLightNavigationBar(lightMode = !isDarkModeEnabled())
    }

    private fun requestCallLogPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CALL_LOG), REQUEST_CODE_CALLLOG)
    }

    /**
     * Does not call super, so the back key cannot dismiss the screen.
     */
    override fun onBackPressed() {
        // Do nothing
    }

    companion object {
        private const val REQUEST_CODE_CALLLOG = 901
    }
}
