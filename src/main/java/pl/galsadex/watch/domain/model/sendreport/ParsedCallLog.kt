/*
 * Call record for a report, with optional form fields; empty() builds one with blank strings and
 * null fields.
 */
package pl.galsadex.watch.domain.model.sendreport

class ParsedCallLog(
    var ownerPhoneNumber: String,
    var phoneNumber: String,
    var type: String,
    var start: String,
    var stop: String,
    var source: String,
    var fields: Fields?
) {

    companion object {
        fun empty(): ParsedCallLog = ParsedCallLog("", "", "", "", "", "", null)
    }

}
