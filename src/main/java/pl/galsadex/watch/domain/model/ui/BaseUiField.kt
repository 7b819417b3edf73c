/*
 * Base class Gson fills from UI field JSON; type defaults to SINGLE_LINE_TEXT when the key is
 * absent.
 */
package pl.galsadex.watch.domain.model.ui

import com.google.gson.annotations.SerializedName

open class BaseUiField {
    @SerializedName("name")
    var name: String? = null
    @SerializedName("type")
    var type: String = "SINGLE_LINE_TEXT"
    @SerializedName("label")
    var label: String? = null
}
