/*
 * Sends a plain-text report to ApiService.sendReport together with the MD5 hash of that same text.
 * The reply or the error goes to the caller's callbacks on the Android main thread.
 */
package pl.galsadex.watch.calls.sync2

import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import timber.log.Timber
import pl.galsadex.watch.domain.model.response.PostResponse
import pl.galsadex.watch.api.ApiService
import pl.galsadex.watch.utils.hash.md5

class ConversationUploader(private val remoteRepository: ApiService) {
    private var uploadDisposable: io.reactivex.disposables.Disposable? = null
    fun upload(
        onUploadSuccess: (PostResponse) -> Unit,
        onUploadError: (Throwable) -> Unit,
        plainTextData: String,
    ) {
        Timber.i("[V2_REFACTORING] Upload conversation data: $plainTextData")

        val requestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), plainTextData)
        val sentHash = md5(plainTextData)

        // The request runs on the io scheduler, and each upload overwrites the disposable field,
        // so it refers only to the latest upload.
        uploadDisposable = remoteRepository.sendReport(sentHash, requestBody)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { postResponse: PostResponse -> onUploadSuccess(postResponse) }
            ) { throwable: Throwable -> onUploadError(throwable) }
    }
}
