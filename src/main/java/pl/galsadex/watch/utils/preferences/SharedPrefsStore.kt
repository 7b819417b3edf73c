package pl.galsadex.watch.utils.preferences

import android.content.SharedPreferences

/**
 * The app's key-value settings over one SharedPreferences file. A missing string reads as "".
 */
class SharedPrefsStore(private val preferences: SharedPreferences) {

    fun getString(key: String): String = preferences.getString(key, "") ?: ""

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean =
        preferences.getBoolean(key, defaultValue)

    fun getBooleanOrTrue(key: String): Boolean = getBoolean(key, true)

    fun putValue(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun putValue(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
