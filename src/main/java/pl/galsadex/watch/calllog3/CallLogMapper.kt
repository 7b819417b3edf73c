/*
 * Builds Conversation values from three sources: stored WhatsApp conversation rows, WhatsApp call
 * records, and rows of the Android call log read through a Cursor. Each path keeps only the digits
 * of the number, computes a duration in whole seconds, and fills the interlocutor, extra content
 * and reminders with empty values and a SIM subscription id of -1. The cursor path reads each
 * column through the private read helpers, then derives the end timestamp by adding the duration
 * to the start. Most cursor read failures are logged and replaced by defaults rather than thrown.
 */
package pl.galsadex.watch.calllog3

import android.database.Cursor
import android.database.CursorIndexOutOfBoundsException
import android.provider.CallLog
import pl.galsadex.watch.data.local.database.entity.WhatsAppConversationEntity
import pl.galsadex.watch.domain.model.v2.conversation.AdditionalContent
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.domain.model.v2.conversation.ConversationSource
import pl.galsadex.watch.domain.model.v2.conversation.ConversationType
import pl.galsadex.watch.domain.model.v2.conversation.Interlocutor
import pl.galsadex.watch.domain.model.whatsapp.WhatsAppCall
import pl.galsadex.watch.utils.date.DateUtils
import pl.galsadex.watch.utils.PhoneNumbers
import timber.log.Timber

object CallLogMapper {

    fun fromWhatsAppEntity(entity: WhatsAppConversationEntity): Conversation {
        val dateString = entity.conversationStartedAt
        val endedAt = entity.conversationEndedAt
        // A missing or unparseable timestamp gives a duration of 0 ms. For example, a start at 10:00:00 and
        // an end at 10:01:30 give 90000 ms.
        val startMillis = DateUtils.parseIsoDate(dateString)?.time
        val endMillis = DateUtils.parseIsoDate(endedAt)?.time
        val durationMillis = if (startMillis != null && endMillis != null) endMillis - startMillis else 0L
        // Integer division truncates, so 90999 ms becomes 90 seconds.
        val duration = (durationMillis / 1000).toInt()
        val phoneNumber = PhoneNumbers.filterDigits(entity.phoneNumber)
        val type = entity.conversationType

        return Conversation(phoneNumber, type, dateString, endedAt, duration, Interlocutor.empty(), AdditionalContent.empty(), reminders = arrayListOf(), simCardSubscriptionId = -1, conversationSource = ConversationSource.WhatsApp)
    }

    fun fromWhatsAppCall(whatsAppCall: WhatsAppCall): Conversation? {
        // A call without a number or a start time yields null, so callers must skip it.
        val number = whatsAppCall.number ?: return null
        val start = whatsAppCall.start ?: return null
        // When the end is missing it equals the start, which makes the duration 0.
        val end = whatsAppCall.end ?: start

        val durationMillis = (DateUtils.parseIsoDate(end)?.time ?: 0L) - (DateUtils.parseIsoDate(start)?.time ?: 0L)
        val duration = (durationMillis / 1000).toInt()

        val phoneNumber = PhoneNumbers.filterDigits(number)
        // A missing direction is treated as outgoing.
        val type = whatsAppCall.conversationType ?: ConversationType.Outgoing

        return Conversation(phoneNumber, type, start, end, duration, Interlocutor.empty(), AdditionalContent.empty(), reminders = arrayListOf(), simCardSubscriptionId = -1, conversationSource = ConversationSource.WhatsApp)
    }

    fun fromCursor(cursor: Cursor): Conversation {
        val date = readDate(cursor)
        val duration = readDuration(cursor)
        val filteredNumber = PhoneNumbers.filterDigits(readNumber(cursor))
        // The end time is the start shifted by the duration, and the source is marked SimCard.
        return Conversation(filteredNumber, readType(cursor), date, offsetTimestamp(date, duration), duration, Interlocutor.empty(), AdditionalContent.empty(), reminders = arrayListOf(), simCardSubscriptionId = -1, conversationSource = ConversationSource.SimCard)
    }

    private fun readType(cursor: Cursor): ConversationType {
        return try {
            val type = readRawType(cursor)
            // Any value other than the three call-log constants maps to Rejected, including the
            // empty string that readRawType returns on failure.
            when {
                type == CallLog.Calls.OUTGOING_TYPE -> ConversationType.Outgoing
                type == CallLog.Calls.INCOMING_TYPE -> ConversationType.Incoming
                type == CallLog.Calls.MISSED_TYPE -> ConversationType.Missed
                else -> ConversationType.Rejected
            }
        } catch (e: CursorIndexOutOfBoundsException) {
            Timber.e(e.message)
            ConversationType.Rejected
        }
    }

    // Int call type, or an empty string when the row can't be read
    private fun readRawType(cursor: Cursor): Any {
        return try {
            cursor.getString(columnIndex(cursor, CallLog.Calls.TYPE)).toInt()
        } catch (e: CursorIndexOutOfBoundsException) {
            Timber.e(e.message)
            ""
        }
    }

    private fun readDate(cursor: Cursor): String {
        return try {
            // The call log stores the date as epoch milliseconds, which is turned into an ISO
            // string here.
            val longDate = cursor.getString(columnIndex(cursor, CallLog.Calls.DATE)).toLong()
            DateUtils.toIsoString(longDate)
        } catch (e: CursorIndexOutOfBoundsException) {
            Timber.e(e.message)
            ""
        }
    }

    private fun readDuration(cursor: Cursor): Int {
        return try {
            // A non-numeric duration gives 0 seconds.
            cursor.getString(columnIndex(cursor, CallLog.Calls.DURATION)).toIntOrNull() ?: 0
        } catch (e: CursorIndexOutOfBoundsException) {
            Timber.e(e.message)
            0
        }
    }

    private fun readNumber(cursor: Cursor): String {
        return cursor.getString(columnIndex(cursor, CallLog.Calls.NUMBER)).let {
            PhoneNumbers.filterDigits(it)
        }
    }

    private fun offsetTimestamp(dateIso: String, duration: Int): String {
        // If the start can't be parsed, for example the empty string from readDate, it is returned
        // unchanged so start and end match; otherwise a duration of 120 seconds adds 120000 ms
        // before formatting back to ISO.
        return try {
            (DateUtils.parseToMillis(dateIso) ?: return dateIso)
                .plus(1000 * duration)
                .let(DateUtils::toIsoString)
        } catch (e: CursorIndexOutOfBoundsException) {
            Timber.e(e.message)
            ""
        }
    }

    /**
     * getColumnIndex returns -1 when the cursor has no such column.
     */
    private fun columnIndex(cursor: Cursor, column: String) = cursor.getColumnIndex(column)
}
