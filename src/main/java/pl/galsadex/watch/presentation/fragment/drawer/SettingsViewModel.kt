/*
 * Reads and writes settings values. Theme and language come from SharedPrefsStore with system
 * fallbacks, and the WhatsApp flag is written through LocalConfigRepository, whose observable the
 * fragment reads directly. Dependencies are injected in init, so they are ready as soon as the
 * view model is constructed.
 */
package pl.galsadex.watch.presentation.fragment.drawer

import android.app.Application
import android.content.res.Configuration
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import java.util.Locale
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.settings.local.LocalConfigRepository
import pl.galsadex.watch.utils.preferences.SharedPrefsStore

class SettingsViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {

    @Inject
    lateinit var preferencesManager: SharedPrefsStore

    @Inject
    lateinit var localConfigurationRepository: LocalConfigRepository

    init {
        GalsadexApplication.component.inject(this)
    }

    /**
     * An explicit IS_DARK_MODE_ON value takes priority; when none is stored, the system night mode
     * is used as the default.
     */
    val isDarkModeOn: Boolean
        get() {
            timber.log.Timber.e("isDarkModeOn " + preferencesManager.getBoolean("IS_DARK_MODE_ON", isSystemDarkMode))
            return preferencesManager.getBoolean("IS_DARK_MODE_ON", isSystemDarkMode)
        }

    private val isSystemDarkMode: Boolean
        get() {
            val application = getApplication<GalsadexApplication>()
            // The mask keeps only the night bits of uiMode, so the result is true only when those
            // bits equal UI_MODE_NIGHT_YES.
            val uiColor = application.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return uiColor == Configuration.UI_MODE_NIGHT_YES
        }

    fun setLanguage(language: String) {
        preferencesManager.putValue("LANGUAGE", language)
    }

    fun setWhatsAppIntegration(isFlag: Boolean) {
        localConfigurationRepository.setFlag(isFlag)
    }

    /**
     * An empty stored LANGUAGE means no choice was saved, so the device locale's language code is
     * returned instead; for example, a device set to German yields "de".
     */
    val currentLanguage: String
        get() = if (preferencesManager.getString("LANGUAGE").isEmpty())
            Locale.getDefault().language
        else
            preferencesManager.getString("LANGUAGE")

}
