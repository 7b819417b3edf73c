/*
 * Holds a SharedPrefsStore that the application's component injects during construction, so it is
 * set before any caller reads it.
 */
package pl.galsadex.watch.presentation.activity.intro

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.utils.preferences.SharedPrefsStore

class TutorialViewModel : ViewModel() {
    init {
        GalsadexApplication.component.inject(this)
    }

    @Inject
    lateinit var preferencesManager: SharedPrefsStore
}
