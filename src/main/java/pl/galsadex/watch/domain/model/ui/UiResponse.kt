/*
 * Gson target holding the field lists for the note and register screens; either list may be
 * absent.
 */
package pl.galsadex.watch.domain.model.ui

import com.google.gson.annotations.SerializedName

class UiResponse {
    @SerializedName("note_screen")
    var noteScreen: List<UiField>? = null
    @SerializedName("register_screen")
    var registerScreen: List<UiField>? = null
}
