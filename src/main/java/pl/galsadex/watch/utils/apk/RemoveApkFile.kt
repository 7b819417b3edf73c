/*
 * Deletes the file at a path if it exists and logs whether deletion succeeded; failures are not
 * raised.
 */
package pl.galsadex.watch.utils.apk

import java.io.File
import timber.log.Timber

object RemoveApkFile {
    fun remove(path: String) {
        val fileToRemove = getFile(path)
        if (fileToRemove != null && fileToRemove.exists()) {
            Timber.d("file %s was removed? %s", path, fileToRemove.delete())
        }
    }

    private fun getFile(path: String) = File(path)
}
