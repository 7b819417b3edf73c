/*
 * Checks whether a query occurs in a nullable text, trying exact, substring, then lowercase and
 * trimmed substring matches in turn.
 */
package pl.galsadex.watch.utils

import java.util.Locale

class TextSearch {
    companion object {
        fun matches(searchQuery: String, text: String?): Boolean {
            text?.let {
                if (text.isEmpty()) return false
                if (searchQuery == text) return true
                if (text.contains(searchQuery)) return true
                if (text.toLowerCase(Locale.ROOT).contains(searchQuery.toLowerCase(Locale.ROOT))) return true
                // Example: query " ABC " in "xabcx" first matches here, after both sides are
                // lowercased and trimmed.
                if (text.toLowerCase(Locale.ROOT).trim().contains(searchQuery.toLowerCase(Locale.ROOT).trim())) return true
                if (text.toLowerCase(Locale.ROOT).trimEnd().contains(searchQuery.toLowerCase(Locale.ROOT).trimEnd())) return true
                return false
            }
            return false
        }
    }
}
