/*
 * Posts one note to the server through ApiService.addEntityToCall and reports the outcome through
 * the caller's callbacks. The request runs on the io scheduler, and both callbacks are invoked on
 * the Android main thread.
 */
package pl.galsadex.watch.usecase.sendreport

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.api.ApiService
import pl.galsadex.watch.domain.model.calls.AddNoteToCallBody
import pl.galsadex.watch.domain.model.response.PostResponse
import pl.galsadex.watch.utils.extensions.toJson
import timber.log.Timber

class SendNoteUseCase {

    init {
        GalsadexApplication.component.inject(this)
    }

    @Inject
    lateinit var remoteRepository: ApiService

    private lateinit var disposable: Disposable

    fun sendNote(addNoteToCallBody: AddNoteToCallBody, onSendReportSuccess: (PostResponse?) -> Unit, onSendReportError: (Throwable?) -> Unit) {
        // The single body is wrapped in a one-element list, so the payload is a JSON array like
        // the one SendNotesUseCase sends. It goes out with a text/plain media type.
        val callEntityJson = listOf(addNoteToCallBody).toJson()
        val callEntityJson2 = RequestBody.create("text/plain".toMediaType(), callEntityJson)
        Timber.d("Body: $callEntityJson")
        // Each call replaces the stored subscription handle with the new one.
        disposable = remoteRepository.addEntityToCall(callEntityJson2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> notifySuccess(onSendReportSuccess, response) },
                        { e -> notifyError(onSendReportError, e) }
                )
    }


    private fun notifySuccess(onSendReportSuccess: (PostResponse?) -> Unit, response: PostResponse) {
        onSendReportSuccess(response)
    }

    private fun notifyError(onSendReportError: (Throwable?) -> Unit, e: Throwable) {
        onSendReportError(e)

    }
}
