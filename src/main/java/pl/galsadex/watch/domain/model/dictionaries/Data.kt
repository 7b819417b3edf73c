/*
 * Gson-mapped payload whose purposes list stays null when its key is absent.
 */
package pl.galsadex.watch.domain.model.dictionaries

import com.google.gson.annotations.SerializedName

class Data {
    @SerializedName("purposes")
    var purposes: List<Purpose>? = null
}
