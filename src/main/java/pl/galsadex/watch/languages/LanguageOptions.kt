/*
 * Builds the fixed language picker entries, Polish then English, as DetailItems whose title holds
 * the language code and whose subtitle holds the localized name.
 */
package pl.galsadex.watch.languages

import android.content.Context
import androidx.core.content.ContextCompat
import pl.galsadex.watch.R
import pl.galsadex.watch.authentication.view.DetailItem

class LanguageOptions {

    /**
     * An item is selected only when currentLanguage equals its code exactly, so any other value
     * leaves both unselected.
     */
    fun buildLanguages(context: Context, currentLanguage: String): List<DetailItem> {
        val languages: MutableList<DetailItem> = mutableListOf()

        val polish = DetailItem()
        polish.title = "pl"
        polish.selected = currentLanguage == "pl"
        polish.subtitle = context.getString(R.string.polish)
        polish.icon = ContextCompat.getDrawable(context, R.drawable.poland)
        languages.add(polish)

        val english = DetailItem()
        english.title = "en"
        english.selected = currentLanguage == "en"
        english.subtitle = context.getString(R.string.english)
        english.icon = ContextCompat.getDrawable(context, R.drawable.english)
        languages.add(english)

        return languages
    }
}
