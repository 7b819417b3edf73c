/*
 * Turns domain objects, and lists of them, into JSON text for Room columns and back, using one
 * Gson instance with default settings. Room matches each column's Kotlin type to a writer and a
 * reader here, so each type keeps a pair: the writers call toJson, and the readers call fromJson
 * with the element's class. Lists are read as arrays and then copied into lists, because a List
 * class literal cannot carry its element type. Conversation types are read by matching text
 * instead of through Gson.
 */
package pl.galsadex.watch.data.local.database.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import pl.galsadex.watch.domain.model.chance.Chance
import pl.galsadex.watch.domain.model.conversationpurpose.ConversationPurposeDomain
import pl.galsadex.watch.domain.model.listing.Listing
import pl.galsadex.watch.domain.model.property.Property
import pl.galsadex.watch.domain.model.remoteconfig.ContactSource
import pl.galsadex.watch.domain.model.remoteconfig.TrackedTime
import pl.galsadex.watch.domain.model.seeker.Seeker
import pl.galsadex.watch.domain.model.sendreport.ParsedCallLog
import pl.galsadex.watch.domain.model.source.ContactSourceDomain
import pl.galsadex.watch.domain.model.time.Seconds
import pl.galsadex.watch.domain.model.ui.SelectionItem
import pl.galsadex.watch.domain.model.v2.conversation.AdditionalContent
import pl.galsadex.watch.domain.model.v2.conversation.ConversationType
import pl.galsadex.watch.domain.model.v2.conversation.Interlocutor

class GsonConverters {

    /**
     * With default Gson settings, fields are written under their declared names and null fields
     * are left out of the JSON.
     */
    private val gson = Gson()

    /**
     * Gson writes a null argument as the four-letter text null, so a missing value is stored as
     * that text rather than as SQL NULL. fromJson turns that text back into null.
     */
    @TypeConverter
    fun trackedTimeToJson(trackedTime: TrackedTime?): String? {
        return gson.toJson(trackedTime)
    }

    /**
     * fromJson returns null for null text, empty text and the text null, so this reader needs no
     * guard of its own.
     */
    @TypeConverter
    fun parseTrackedTime(json: String?): TrackedTime? {
        return gson.fromJson(json, TrackedTime::class.java)
    }

    @TypeConverter
    fun additionalContentToJson(additionalContent: AdditionalContent?): String? {
        return gson.toJson(additionalContent)
    }

    @TypeConverter
    fun parseAdditionalContent(json: String?): AdditionalContent? {
        return gson.fromJson(json, AdditionalContent::class.java)
    }

    @TypeConverter
    fun chancesToJson(value: List<Chance>?): String? {
        return gson.toJson(value)
    }

    /**
     * Reads the JSON as Array<Chance> and copies it into a list, and the safe call keeps a null
     * result null. For example, [] gives an empty list and null gives null.
     */
    @TypeConverter
    fun parseChances(value: String?): List<Chance>? {
        return gson.fromJson(
            value,
            Array<Chance>::class.java
        )?.toList()
    }

    @TypeConverter
    fun contactSourcesToJson(value: List<ContactSource>?): String? {
        return gson.toJson(value)
    }

    @TypeConverter
    fun parseContactSources(value: String?): List<ContactSource>? {
        return gson.fromJson(
            value,
            Array<ContactSource>::class.java
        )?.toList()
    }

    @TypeConverter
    fun propertiesToJson(value: List<Property>?): String {
        return gson.toJson(value)
    }

    /**
     * Unlike the other list readers, this one does not null-check the array from fromJson before
     * toList, so the stored text must hold a JSON array. For example, [] gives an empty list.
     */
    @TypeConverter
    fun parseProperties(value: String): List<Property>? {
        return gson.fromJson(
            value,
            Array<Property>::class.java
        ).toList()
    }

    @TypeConverter
    fun listingsToJson(listings: List<Listing>?): String? {
        return gson.toJson(listings)
    }

    @TypeConverter
    fun parseListings(json: String?): List<Listing>? {
        // The early return gives the same result fromJson would give for null text; it only skips
        // the call.
        if (json == null) return null
        return gson.fromJson<Array<Listing>>(json, Array<Listing>::class.java)?.toList()
    }

    @TypeConverter
    fun parsedCallLogToJson(parsedCallLog: ParsedCallLog?): String? {
        return gson.toJson(parsedCallLog)
    }

    @TypeConverter
    fun parseParsedCallLog(json: String?): ParsedCallLog? {
        if (json == null) return null
        return gson.fromJson(json, ParsedCallLog::class.java)
    }

    @TypeConverter
    fun secondsToJson(seconds: Seconds?): String? {
        return gson.toJson(seconds)
    }

    @TypeConverter
    fun parseSeconds(json: String?): Seconds? {
        if (json == null) return null
        return gson.fromJson(json, Seconds::class.java)
    }

    @TypeConverter
    fun seekersToJson(seekers: List<Seeker>?): String? {
        return gson.toJson(seekers)
    }

    @TypeConverter
    fun parseSeekers(json: String?): List<Seeker>? {
        if (json == null) return null
        return gson.fromJson<Array<Seeker>>(json, Array<Seeker>::class.java)?.toList()
    }

    @TypeConverter
    fun selectionItemsToJson(selectionItems: List<SelectionItem>?): String? {
        return gson.toJson(selectionItems)
    }

    @TypeConverter
    fun parseSelectionItems(json: String?): List<SelectionItem>? {
        if (json == null) return null
        return gson.fromJson<Array<SelectionItem>>(json, Array<SelectionItem>::class.java)?.toList()
    }

    @TypeConverter
    fun contactSourceDomainToJson(contactSourceDomain: ContactSourceDomain?): String? {
        return gson.toJson(contactSourceDomain)
    }

    @TypeConverter
    fun parseContactSourceDomain(json: String?): ContactSourceDomain? {
        return gson.fromJson(json, ContactSourceDomain::class.java)
    }

    /**
     * For example, listOf("a", "b") is stored as ["a","b"], and parseStrings reads it back into
     * the same two-item list.
     */
    @TypeConverter
    fun stringsToJson(list: List<String>?): String? {
        return gson.toJson(list)
    }

    @TypeConverter
    fun parseStrings(json: String?): List<String>? {
        if (json == null) return null
        return gson.fromJson<Array<String>>(json, Array<String>::class.java)?.toList()
    }

    @TypeConverter
    fun conversationPurposeToJson(conversationPurposeDomain: ConversationPurposeDomain?): String? {
        return gson.toJson(conversationPurposeDomain)
    }

    @TypeConverter
    fun parseConversationPurpose(json: String?): ConversationPurposeDomain? {
        if (json == null) return null
        return gson.fromJson(json, ConversationPurposeDomain::class.java)
    }

    @TypeConverter
    fun interlocutorToJson(interlocutor: Interlocutor?): String? {
        return gson.toJson(interlocutor)
    }

    @TypeConverter
    fun parseInterlocutor(json: String?): Interlocutor? {
        if (json == null) return null
        return gson.fromJson(json, Interlocutor::class.java)
    }

    @TypeConverter
    fun conversationTypeToJson(conversationType: ConversationType?): String? {
        return gson.toJson(conversationType)
    }

    // Picks the type whose name appears in the stored text; anything else counts as rejected.
    @TypeConverter
    fun parseConversationType(value: String?): ConversationType? {
        // A null or empty value gives null, not Rejected.
        if (value.isNullOrEmpty()) return null
        // The checks run in this order, so text holding both OUTGOING and INCOMING gives Outgoing.
        // contains is case-sensitive, so lowercase names do not match. For example, "MISSED" gives
        // Missed and "BUSY" falls through to Rejected.
        return when {
            value.contains("OUTGOING") -> ConversationType.Outgoing
            value.contains("INCOMING") -> ConversationType.Incoming
            value.contains("MISSED") -> ConversationType.Missed
            else -> ConversationType.Rejected
        }
    }
}
