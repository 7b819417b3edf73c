package pl.galsadex.watch.presentation.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.utils.LocaleHelper
import pl.galsadex.watch.utils.preferences.SharedPrefsStore

/**
 * Parent of the app's screens: applies the saved language and light/dark theme, and gives the
 * view-model and system-bar helpers its subclasses call.
 */
abstract class BaseThemedActivity : AppCompatActivity() {

    @Inject
    lateinit var preferencesManager: SharedPrefsStore

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper().wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        GalsadexApplication.component.inject(this)
        // Set before super.onCreate, so the first layout is already drawn in the saved theme.
        delegate.localNightMode =
            if (isDarkModeEnabled()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        super.onCreate(savedInstanceState)
    }

    fun <T : ViewModel> obtainViewModel(modelClass: Class<T>): T = ViewModelProvider(this).get(modelClass)

    /**
     * The theme the user chose (IS_DARK_MODE_ON); before any choice, the system's night mode.
     */
    fun isDarkModeEnabled(): Boolean {
        val systemNightMode = applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return preferencesManager.getBoolean("IS_DARK_MODE_ON", systemNightMode == Configuration.UI_MODE_NIGHT_YES)
    }

    /**
     * Rebuilds the screen, which applies a theme saved since it was created.
     */
    fun recreateActivity() = recreate()

    fun setBarColors(@ColorInt navBarColor: Int, lightStatusBar: Boolean) {
        window.statusBarColor = navBarColor
        window.navigationBarColor = navBarColor
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightStatusBar
    }

    fun setNavBarColor(@ColorRes color: Int) {
        window.navigationBarColor = ContextCompat.getColor(this, color)
    }

    fun setLightNavigationBar(lightMode: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = lightMode
    }

    /**
     * Only the main screen has the tab bar and the dialer; there it is overridden.
     */
    open fun hideBubbleTabBar() {}

    open fun openDialerForContact(phoneNumber: String) {}
}
