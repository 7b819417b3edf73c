/*
 * Gson target for a phone-number record that groups contact and company fields with its related
 * chances, listings, notes and seekers. Every property is nullable, so a JSON key that is absent
 * leaves its property null. Unlike Listing and Note, the class is not Parcelable.
 */
package pl.galsadex.watch.domain.model.phonenumber

import com.google.gson.annotations.SerializedName
import pl.galsadex.watch.domain.model.chance.Chance
import pl.galsadex.watch.domain.model.listing.Listing
import pl.galsadex.watch.domain.model.note.Note
import pl.galsadex.watch.domain.model.seeker.Seeker

class PhoneNumber {
    @SerializedName("assignedTo")
    var assignedTo: String? = null

    @SerializedName("chances")
    var chances: List<Chance>? = null

    @SerializedName("companyId")
    var companyId: String? = null

    @SerializedName("companyName")
    var companyName: String? = null

    @SerializedName("dateCreated")
    var dateCreated: String? = null

    @SerializedName("firstName")
    var firstName: String? = null

    @SerializedName("lastName")
    var lastName: String? = null

    @SerializedName("lastUpdated")
    var lastUpdated: String? = null

    /**
     * The property name is singular, but it holds the JSON "listings" array; Gson maps by the
     * annotation, so renaming the property keeps the wire format.
     */
    @SerializedName("listings")
    var listing: List<Listing>? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("notes")
    var notes: List<Note>? = null

    @SerializedName("phoneNumber")
    var phoneNumber: String? = null

    @SerializedName("seekers")
    var seekers: List<Seeker>? = null

    @SerializedName("url")
    var url: String? = null
}
