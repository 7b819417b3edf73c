package pl.galsadex.watch.report

import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.api.ApiService
import pl.galsadex.watch.calls.sync2.ConversationUploader
import pl.galsadex.watch.domain.model.response.PostResponse

/**
 * Sends one report body (a JSON list of calls) to the CRM.
 */
class ReportSender(private val data: String) {

    @Inject
    lateinit var remoteRepository: ApiService

    init {
        GalsadexApplication.component.inject(this)
    }

    fun sendReport(onSuccess: (PostResponse) -> Unit, onError: (Throwable) -> Unit) {
        ConversationUploader(remoteRepository).upload(onSuccess, onError, data)
    }
}
