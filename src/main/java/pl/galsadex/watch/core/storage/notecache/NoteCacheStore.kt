package pl.galsadex.watch.core.storage.notecache

import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.utils.date.DateUtils
import pl.galsadex.watch.utils.preferences.SharedPrefsStore

/**
 * When the note cache of a phone number was last brought up to date, under its note key.
 */
class NoteCacheStore {

    @Inject
    lateinit var preferencesManager: SharedPrefsStore

    init {
        GalsadexApplication.component.inject(this)
    }

    fun updateLastNoteCacheTime(noteKey: String?, phoneNumber: String) {
        if (noteKey == null) return
        timber.log.Timber.d("last note cache time of %s", phoneNumber)
        preferencesManager.putValue(noteKey, DateUtils.toIsoString(System.currentTimeMillis()))
    }
}
