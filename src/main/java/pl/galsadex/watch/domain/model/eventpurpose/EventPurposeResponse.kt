/*
 * Gson-mapped list of purposes under the data key, starting empty when that key is absent.
 */
package pl.galsadex.watch.domain.model.eventpurpose

import com.google.gson.annotations.SerializedName
import pl.galsadex.watch.domain.model.dictionaries.Purpose

class EventPurposeResponse {
    @SerializedName("data")
    var data: ArrayList<Purpose> = ArrayList()
}
