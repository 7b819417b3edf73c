/*
 * Shows a contacts-permission screen with accept and exit buttons and a privacy-policy link.
 * Accept requests READ_CONTACTS. A grant closes the activity; a refusal opens the app's system
 * settings page and closes. Exit ends the whole process, and back is ignored, so the user has to
 * choose one of the two buttons.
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
import kotlin.system.exitProcess
import pl.galsadex.watch.R
import pl.galsadex.watch.presentation.activity.BaseThemedActivity
import pl.galsadex.watch.utils.GalsadexCrmLinks
import pl.galsadex.watch.utils.customview.AppTextView

class ContactDataUsageActivity : BaseThemedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_data_usage)
        findViewById<TextView>(R.id.acceptButton).setOnClickListener {
            requestContactsPermission()
        }
        findViewById<TextView>(R.id.exitButton).setOnClickListener {
            // Terminates the entire app process, not just this activity.
            exitProcess(-0)
        }
        // The bar colour follows the theme: black with light icons in dark mode, white with dark
        // icons otherwise.
        setBarColors(getColor(if (isDarkModeEnabled()) R.color.black else R.color.white), !isDarkModeEnabled())
        findViewById<AppTextView>(R.id.policyPrivacy).apply {
            // Makes the policy text view open the given address when tapped.
            GalsadexCrmLinks.setUrlHyperLink(this@ContactDataUsageActivity, "https://lp.company.example/mobile-app-privacy-policy/", this)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for any other request code are passed to super only.
        if (requestCode == REQUEST_CODE_CONTACT) {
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

    private fun requestContactsPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), REQUEST_CODE_CONTACT)
    }

    /**
     * Does not call super, so the back key cannot dismiss the screen.
     */
    override fun onBackPressed() {
        // Do nothing
    }

    companion object {
        /**
         * Matched against requestCode in onRequestPermissionsResult to recognise this screen's own
         * request.
         */
        private const val REQUEST_CODE_CONTACT = 901
    }
}
