package pl.galsadex.watch.d.b.reporting

import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.domain.model.response.PostResponse
import pl.galsadex.watch.report.ReportSender
import pl.galsadex.watch.usecase.exportcalls.CallLogExporter

/**
 * Reports one call, with the contact's names and note typed for it, to the CRM: the call log that
 * CallLogExporter makes of it, sent by ReportSender.
 */
class RemoteReportSender {

    fun sendCallReport(callEntity: CallEntity, onSuccess: (PostResponse) -> Unit, onError: (Throwable) -> Unit) {
        ReportSender(CallLogExporter().toJson(listOf(callEntity))).sendReport(onSuccess, onError)
    }
}
