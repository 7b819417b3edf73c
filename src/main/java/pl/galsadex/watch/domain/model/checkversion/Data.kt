/*
 * Wraps the optional android entry of a version-check JSON reply.
 */
package pl.galsadex.watch.domain.model.checkversion

import com.google.gson.annotations.SerializedName

class Data {
    @SerializedName("android")
    var android : Android? = null
}
