/*
 * Holds a version string and a path that Gson reads under the android key.
 */
package pl.galsadex.watch.domain.model.checkversion

import com.google.gson.annotations.SerializedName

class Android {
    @SerializedName("version")
    var version : String? = null
    @SerializedName("path")
    var path : String? = null
}
