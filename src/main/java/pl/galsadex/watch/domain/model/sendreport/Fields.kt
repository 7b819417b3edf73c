/*
 * Report form values: contact and company details, a note, seeker and listing lists, plus nullable
 * purpose, source, chance name and pin lists.
 */
package pl.galsadex.watch.domain.model.sendreport

class Fields(
    var firstName: String,
    var lastName: String,
    var email: String,
    var companyName: String,
    var note: String,
    var seekers: ArrayList<String>,
    var listings: ArrayList<String>,
    var purpose: Int?,
    var source: Int?,
    var chanceName: String?,
    var pinToSeekers : List<Int>?,
    var pinToChances : List<Int>?,
    var pinToListings : List<Int>?
)
