/*
 * Contact source whose id and name Gson maps from JSON keys.
 */
package pl.galsadex.watch.domain.model.remoteconfig

import com.google.gson.annotations.SerializedName

data class ContactSource(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String,
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var isChecked: Boolean = false
}
