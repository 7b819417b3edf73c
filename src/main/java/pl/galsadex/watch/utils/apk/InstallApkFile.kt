/*
 * Hands an APK on disk to the system installer through a FileProvider content URI and a view
 * intent; any failure is only logged.
 */
package pl.galsadex.watch.utils.apk

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import timber.log.Timber

object InstallApkFile {

    fun install(path: String, context: Context) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val apkFile = getFile(path)
            Timber.d("apk exist: %s | size: %skb", apkFile.exists(), apkFile.length() / 1000)
            // The authority is the app package name plus ".provider", so a provider declared with
            // that authority must cover the file's directory.
            val apkUri = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".provider",
                apkFile
            )
            intent.setDataAndType(
                apkUri,
                "application/vnd.android.package-archive"
            )
            // The new-task flag lets a context that is not an activity start it, and the read
            // grant lets the installer open the URI.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            context.startActivity(intent)
        } catch (e: Exception) {
            Timber.e("install apk error: %s", e.message)
        }
    }

    private fun getFile(path: String) = File(path)
}
