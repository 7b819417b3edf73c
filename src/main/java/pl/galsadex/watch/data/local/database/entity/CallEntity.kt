/*
 * Stores one call per phone number in the call table and lets the same object be passed between
 * Android components as a Parcelable. Contact details, timing strings, CRM flags and lists of
 * domain objects (properties, seekers, listings, notes, chances) sit in mutable fields with
 * defaults, so the no-argument constructor yields an empty instance that Room or the parcel
 * constructor then fills. The parcel constructor and writeToParcel must handle the fields in one
 * shared order, and CREATOR hands each incoming parcel to that constructor.
 */
package pl.galsadex.watch.data.local.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import pl.galsadex.watch.domain.model.chance.Chance
import pl.galsadex.watch.domain.model.conversationpurpose.ConversationPurposeDomain
import pl.galsadex.watch.domain.model.listing.Listing
import pl.galsadex.watch.domain.model.note.Note
import pl.galsadex.watch.domain.model.property.Property
import pl.galsadex.watch.domain.model.seeker.Seeker
import pl.galsadex.watch.domain.model.source.ContactSourceDomain

/**
 * Because phoneNumber is the primary key, the table holds at most one row per phone number.
 */
@Entity(tableName = "call")
class CallEntity() : Parcelable {
    /**
     * Neither contactSource nor conversationPurpose is written to the parcel, so a copy rebuilt
     * from a parcel keeps them at null.
     */
    @ColumnInfo(name = "contact_source")
    var contactSource: ContactSourceDomain? = null

    @ColumnInfo(name = "conversation_purpose")
    var conversationPurpose: ConversationPurposeDomain? = null

    @ColumnInfo(name = "type")
    var type: String = ""

    @PrimaryKey
    @ColumnInfo(name = "phone_number")
    var phoneNumber: String = ""

    @ColumnInfo(name = "start")
    var start: String = ""

    @ColumnInfo(name = "stop")
    var stop: String = ""

    @ColumnInfo(name = "first_name")
    var firstName: String = ""

    @ColumnInfo(name = "last_name")
    var lastName: String = ""

    @ColumnInfo(name = "company_name")
    var companyName: String = ""

    @ColumnInfo(name = "email")
    var email: String = ""

    @ColumnInfo(name = "note")
    var note: String = ""

    @ColumnInfo(name = "general_listing")
    var generalListing: List<Property> = arrayListOf()

    @ColumnInfo(name = "general_seeking")
    var generalSeeking: List<Property> = arrayListOf()

    /**
     * Defaults to READY_TO_SEND, one of the string constants declared in CallEntityKt.
     */
    @ColumnInfo(name = "call_status")
    var callStatus: String = READY_TO_SEND

    @ColumnInfo(name = "chance_name")
    var chanceName: String = ""

    // Czy musi zostać wysłane do Crm
    @ColumnInfo(name = "must_be_send_to_crm")
    var mustBeSendToCrmFirst: Boolean = true

    // Czy cel rozmowy jest dostępny w słowniku
    @ColumnInfo(name = "conversation_purpose_is_available")
    var conversationPurposeIsAvailable: Boolean = true

    @ColumnInfo(name = "call_duration")
    var callDuration: String = ""

    @ColumnInfo(name = "registered")
    var registered: Boolean = false

    @ColumnInfo(name = "auto_sender")
    var autoSender: Boolean = false

    @ColumnInfo(name = "create_contact")
    var createContact: Boolean = false

    /**
     * Nullable here, but the parcel constructor turns a null lastUpdated, dateCreated, url or
     * assignedTo into an empty string, so null does not survive a parcel round trip.
     */
    @ColumnInfo(name = "last_updated")
    var lastUpdated: String? = null

    @ColumnInfo(name = "date_created")
    var dateCreated: String? = null

    @ColumnInfo(name = "create_chance")
    var createChance: Boolean = false

    @ColumnInfo(name = "url")
    var url: String? = null

    /**
     * A null list stays null across a parcel round trip, since writeTypedList records a null list
     * and createTypedArrayList then returns null.
     */
    @ColumnInfo(name = "specific_seeking_list")
    var specificSeekingList: List<Seeker>? = null

    @ColumnInfo(name = "specific_listing_list")
    var specificListingList: List<Listing>? = null

    @ColumnInfo(name = "assigned_to")
    var assignedTo: String? = null

    @ColumnInfo(name = "notes")
    var notes: List<Note>? = null

    @ColumnInfo(name = "chances")
    var chances: List<Chance>? = null

    @ColumnInfo(name = "pinned_listings")
    var pinnedListings: List<Listing>? = null

    @ColumnInfo(name = "pinned_seekers")
    var pinnedSeekers: List<Seeker>? = null

    @ColumnInfo(name = "pinned_chances")
    var pinnedChances: List<Chance>? = null

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or moving
     * a field in only one of the two methods shifts every later read onto the wrong value.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readString().orEmpty()
        phoneNumber = parcel.readString().orEmpty()
        start = parcel.readString().orEmpty()
        stop = parcel.readString().orEmpty()
        firstName = parcel.readString().orEmpty()
        lastName = parcel.readString().orEmpty()
        companyName = parcel.readString().orEmpty()
        email = parcel.readString().orEmpty()
        note = parcel.readString().orEmpty()
        // Booleans travel as one byte each, written as 1 or 0; any non-zero byte reads back as
        // true.
        registered = parcel.readByte() != 0.toByte()
        autoSender = parcel.readByte() != 0.toByte()
        callStatus = parcel.readString().orEmpty()
        createContact = parcel.readByte() != 0.toByte()
        lastUpdated = parcel.readString().orEmpty()
        dateCreated = parcel.readString().orEmpty()
        createChance = parcel.readByte() != 0.toByte()
        chanceName = parcel.readString().orEmpty()
        url = parcel.readString().orEmpty()
        specificSeekingList = parcel.createTypedArrayList(Seeker.CREATOR)
        specificListingList = parcel.createTypedArrayList(Listing.CREATOR)
        assignedTo = parcel.readString().orEmpty()
        notes = parcel.createTypedArrayList(Note.CREATOR)
        chances = parcel.createTypedArrayList(Chance.CREATOR)
        pinnedListings = parcel.createTypedArrayList(Listing.CREATOR)
        pinnedSeekers = parcel.createTypedArrayList(Seeker.CREATOR)
        pinnedChances = parcel.createTypedArrayList(Chance.CREATOR)
        mustBeSendToCrmFirst = parcel.readByte() != 0.toByte()
        conversationPurposeIsAvailable = parcel.readByte() != 0.toByte()
        callDuration = parcel.readString().orEmpty()
        // Unlike the nullable lists, the two general lists fall back to an empty list when the
        // parcel holds null, which keeps them non-null.
        generalListing = parcel.createTypedArrayList(Property.CREATOR) ?: arrayListOf()
        generalSeeking = parcel.createTypedArrayList(Property.CREATOR) ?: arrayListOf()
    }

    /**
     * Strings and lists are written even when null; the read side decides whether null becomes
     * empty or stays null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(phoneNumber)
        parcel.writeString(start)
        parcel.writeString(stop)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(companyName)
        parcel.writeString(email)
        parcel.writeString(note)
        parcel.writeByte(if (registered) 1 else 0)
        parcel.writeByte(if (autoSender) 1 else 0)
        parcel.writeString(callStatus)
        parcel.writeByte(if (createContact) 1 else 0)
        parcel.writeString(lastUpdated)
        parcel.writeString(dateCreated)
        parcel.writeByte(if (createChance) 1 else 0)
        parcel.writeString(chanceName)
        parcel.writeString(url)
        parcel.writeTypedList(specificSeekingList)
        parcel.writeTypedList(specificListingList)
        parcel.writeString(assignedTo)
        parcel.writeTypedList(notes)
        parcel.writeTypedList(chances)
        parcel.writeTypedList(pinnedListings)
        parcel.writeTypedList(pinnedSeekers)
        parcel.writeTypedList(pinnedChances)
        parcel.writeByte(if (mustBeSendToCrmFirst) 1 else 0)
        parcel.writeByte(if (conversationPurposeIsAvailable) 1 else 0)
        parcel.writeString(callDuration)
        parcel.writeTypedList(generalListing)
        parcel.writeTypedList(generalSeeking)
    }

    /**
     * Zero, because writeToParcel writes no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the class exposes a static CREATOR field, which Android looks up to rebuild
     * instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<CallEntity> {
        override fun createFromParcel(parcel: Parcel): CallEntity {
            return CallEntity(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<CallEntity?> {
            return arrayOfNulls(size)
        }
    }
}
