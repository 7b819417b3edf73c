package pl.galsadex.watch.core.storage.callignore

import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.entity.IGNORE_CALL_NOTE
import pl.galsadex.watch.utils.preferences.SharedPrefsStore

/**
 * The one-shot "never register" flag (IGNORE_CALL_NOTE) that the floating call details set for
 * the current call.
 */
class CallIgnoreStore {

    @Inject
    lateinit var preferencesManager: SharedPrefsStore

    init {
        GalsadexApplication.component.inject(this)
    }

    fun shouldIgnore(): Boolean =
        preferencesManager.getBoolean(IGNORE_CALL_NOTE) && !preferencesManager.getBoolean(IGNORED_CALL_HANDLED)

    fun markIgnoredCallHandled() = preferencesManager.putValue(IGNORED_CALL_HANDLED, true)

    fun clearIgnored() {
        preferencesManager.putValue(IGNORE_CALL_NOTE, false)
        preferencesManager.putValue(IGNORED_CALL_HANDLED, false)
    }

    private companion object {
        const val IGNORED_CALL_HANDLED = "ignored_call_handled"
    }
}
