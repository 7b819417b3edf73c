/*
 * Posts a batch of notes in one request to ApiService.addEntityToCall. The list is serialized with
 * Gson into a JSON array and sent as text/plain. The request runs on the io scheduler, and the
 * success or error callback runs on the Android main thread.
 */
package pl.galsadex.watch.usecase.sendreport

import com.google.gson.Gson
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
import timber.log.Timber

class SendNotesUseCase {

    init {
        GalsadexApplication.component.inject(this)
    }

    @Inject
    lateinit var remoteRepository: ApiService

    private lateinit var disposable: Disposable

    fun sendNotes(data: List<AddNoteToCallBody>, onSendReportSuccess: (PostResponse?) -> Unit, onSendReportError: (Throwable?) -> Unit) {
        // An empty list still sends a request, with the body "[]".
        val callEntityJson = Gson().toJson(data)
        val callEntityJson2 = RequestBody.create("text/plain".toMediaType(), callEntityJson)
        Timber.d("Body: $callEntityJson")
        // Only the latest subscription handle is kept in the field. The callbacks receive the
        // server response or the thrown error unchanged.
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
