package pl.galsadex.watch.utils.storage

import android.content.Context
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.ResponseBody
import pl.galsadex.watch.utils.apk.InstallApkFile
import pl.galsadex.watch.utils.apk.RemoveApkFile

/**
 * Saves a downloaded APK in the app's external files folder (shared through the FileProvider's
 * paths) and opens the system installer for it.
 */
object ResponseToApkConverter {
    private const val APK_FILE_NAME = "update.apk"

    fun getApkPath(context: Context): String = File(context.getExternalFilesDir(null), APK_FILE_NAME).path

    /**
     * The body is streamed, so it is read on an io thread; the installer opens on the main thread.
     * Emits true once the installer was asked to open.
     */
    fun convertAndOpenApkFile(body: ResponseBody, context: Context): Single<Boolean> =
        Single.fromCallable {
            val path = getApkPath(context)
            RemoveApkFile.remove(path)
            body.byteStream().use { input -> File(path).outputStream().use { input.copyTo(it) } }
            path
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { path ->
                InstallApkFile.install(path, context)
                true
            }
}
