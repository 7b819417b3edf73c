package pl.galsadex.watch.presentation.activity.authentication

import android.os.Bundle
import androidx.core.os.bundleOf
import pl.galsadex.watch.authentication.view.AuthenticationFragment
import pl.galsadex.watch.presentation.activity.BaseThemedActivity

/**
 * Hosts the login screen. The intent's action ("re_login_action", "unknownImei",
 * "update_imei_action" or none) and the update-IMEI token go to the fragment as its arguments.
 */
class AuthenticationActivity : BaseThemedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity (theme or language change) gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            val fragment = AuthenticationFragment()
            fragment.arguments = bundleOf(
                "auth_action" to intent.action,
                "update_imei_token" to intent.getStringExtra("update_imei_token"),
            )
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }
}
