/*
 * Applies the app language to contexts and activities. wrapContext reads the language saved under
 * "LANGUAGE" in the "preferences" file, falling back to the device language. It sets that language
 * as the JVM default and returns a context carrying it, built by createLocaleContext on API 24 and
 * later or by updateLocale below that. setLocale instead takes a language directly, allows only pl
 * or en, and rewrites the activity's resource configuration in place.
 */
package pl.galsadex.watch.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import java.util.Locale

class LocaleHelper {

    private fun getSavedLanguage(context: Context): String {
        val sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        timber.log.Timber.d("local language: " + Locale.getDefault().language)
        val savedLanguage = sharedPreferences.getString("LANGUAGE", "")
        // A null or empty stored value falls back to the current default locale, which wrapContext
        // itself replaces, so after one call the fallback is the last applied language.
        return if(savedLanguage.isNullOrEmpty()) Locale.getDefault().language else savedLanguage
    }

    fun wrapContext(context: Context): Context {
        val locale = Locale(getSavedLanguage(context))
        timber.log.Timber.i("updateBaseContextLocale language "+ getSavedLanguage(context))
        Locale.setDefault(locale)
        return if (Build.VERSION.SDK_INT >= 24) createLocaleContext(context, locale)
        else updateLocale(context, locale)
    }
    fun setLocale(activity: Activity, language: String){
        // Any other code becomes "en"; for example "de" gives en.
        val languageCode =  if (language != "pl" && language != "en") "en" else language
        timber.log.Timber.e("Set language locale "+languageCode)
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val resources = activity.resources
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }
    @TargetApi(Build.VERSION_CODES.N)
    private fun createLocaleContext(context: Context, locale: Locale): Context {
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    /**
     * Used below API 24: it updates the context's own resources in place and returns the same
     * context.
     */
    private fun updateLocale(context: Context, locale: Locale): Context {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }
}
