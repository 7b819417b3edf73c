package pl.galsadex.watch.utils.apk

import java.io.File
import k.a.a

object RemoveApkFile {
    fun remove(path: String) {
        val fileToRemove = getFile(path)
        // Deletes only an existing file. The delete result is only logged.
        if (fileToRemove != null && fileToRemove.exists()) {
            a.a("file %s was removed? %s", path, fileToRemove.delete())
        }
    }

    private fun getFile(path: String) = File(path)
}
