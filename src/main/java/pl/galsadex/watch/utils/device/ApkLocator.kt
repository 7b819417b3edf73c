/*
 * Builds the path of a fixed-name APK file inside the app's private files directory.
 */
package pl.galsadex.watch.utils.device

import android.content.Context
import java.io.File

object ApkLocator {
    fun getApkPath(context: Context): String {
        return context.filesDir.toString() + File.separator + "GALSADEX_Tracker.apk"
    }
}
