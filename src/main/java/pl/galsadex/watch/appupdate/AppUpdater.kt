/*
 * Downloads and opens a new APK when the server reports a version mismatch. The four collaborators
 * are injected by the application component in init, so that component must exist before an
 * instance is built. The download runs on the IO scheduler and its result is delivered on the main
 * thread. The response body is then handed to ResponseToApkConverter, whose Single<Boolean>
 * becomes the result.
 */
package pl.galsadex.watch.appupdate

import android.content.Context
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.ResponseBody
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.settings.local.LocalConfigRepository
import pl.galsadex.watch.api.ApiService
import pl.galsadex.watch.utils.preferences.SharedPrefsStore
import pl.galsadex.watch.utils.storage.ResponseToApkConverter
import retrofit2.Response

class AppUpdater {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var localConfigurationRepository: LocalConfigRepository

    @Inject
    lateinit var remoteRepository: ApiService

    @Inject
    lateinit var preferencesManager: SharedPrefsStore

    init {
        GalsadexApplication.component.inject(this)
    }

    /**
     * Yields null when the response has no body, and the caller turns that into false.
     */
    private fun convertResponseToApk(response: Response<ResponseBody>): Single<Boolean>? =
            response.body()?.run { ResponseToApkConverter.convertAndOpenApkFile(this, context) }

    fun downloadIfVersionMismatch(code: String): Single<Boolean> {
        // Only the exact value "prod" selects the production APK path; every other updateMode
        // value selects the develop path. The host is the "UPDATE_HOST" setting, the vendor's unless set.
        val host = preferencesManager.getString("UPDATE_HOST").ifEmpty { "https://tracker.vendor.example" }
        val url = if (localConfigurationRepository.updateMode == "prod")
            "$host/pobieranie/Vendor_Tracker.apk" else
            "$host/pobieranie/develop/Vendor_Tracker.apk"

        // Only these two codes start a download; any other code emits false without a network
        // call.
        return if (code == "wrongMajorVersion" || code == "wrongMinorVersion") {
            remoteRepository.downloadUrl(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap { convertResponseToApk(it) ?: Single.just(false) }
        } else Single.just(false)
    }
}
