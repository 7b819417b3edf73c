/*
 * Shared string keys for dates, dictionaries, dictionary lists and selection items.
 */
package pl.galsadex.watch.domain.model.ui.uiconstants

class UiConstants {
    companion object {

        const val DATE = "date"
        const val DICTIONARY = "dictionary"
        const val DICTIONARY_LIST = "dictionaryList"
        const val SELECTION_ITEMS = "selection_items"
    }
}
