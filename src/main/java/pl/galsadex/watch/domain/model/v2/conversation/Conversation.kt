/*
 * Holds one call record and carries it between Android components as a Parcelable. The private
 * parcel constructor reads fields in exactly the order that writeToParcel writes them, so a field
 * added or moved must change in both places. Sealed-type fields go through writeParcelable and
 * readParcelable, which store and look up the class name. Nested models are written directly and
 * read through their CREATOR with no class name, so the two styles cannot be swapped on one side
 * only. DiffCallback lets a RecyclerView adapter match rows by start time and redraw them when any
 * field differs.
 */
package pl.galsadex.watch.domain.model.v2.conversation

import android.os.Parcel
import android.os.Parcelable

import androidx.recyclerview.widget.DiffUtil

import pl.galsadex.watch.data.local.database.entity.synchronizationstate.SynchronizationState

/**
 * Model recognized as a conversation.
 */
data class Conversation(
    val phoneNumber: String,
    var conversationType: ConversationType,
    var conversationStartedAt: String,
    var conversationEndedAt: String,
    var callDuration: Int,
    val interlocutor: Interlocutor,
    val additionalContent: AdditionalContent,
    var isContactRegisteredState: IsContactRegisteredState = IsContactRegisteredState.Default,
    var synchronizationState: SynchronizationState = SynchronizationState.NOT_SYNCHRONIZED,
    var reminders: MutableList<Reminder>?,
    var simCardSubscriptionId: Int = -1,
    var simCardDisplayName: String = "",
    var conversationSource: ConversationSource,
) : Parcelable {


    /**
     * The arguments follow the primary constructor's order. Each read must line up with the
     * matching write, or every later field is read from the wrong bytes.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(Conversation::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        Interlocutor.CREATOR.createFromParcel(parcel),
        AdditionalContent.CREATOR.createFromParcel(parcel),
        parcel.readParcelable(Conversation::class.java.classLoader)!!,
        SynchronizationState.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) {
            // Flag 0 means the list was null when written. An empty list is written as flag 1 and
            // size 0, so it comes back empty rather than null.
            null
        } else {
            // After flag 1 the size comes first, then that many reminders. For example, flag 1 and
            // size 2 read two Reminder records in a row.
            val size = parcel.readInt()
            mutableListOf<Reminder>().apply {
                for (i in 0 until size) add(Reminder.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readParcelable(Conversation::class.java.classLoader)!!
    )

    /**
     * The result is false only when the contact is both registered and synchronized. For example,
     * registered true and synchronized false gives true.
     */
    fun isConversationPurposeRequired(
        isContactRegistered: Boolean,
        isSynchronized: Boolean
    ) = !isContactRegistered || !isSynchronized

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(phoneNumber)
            writeParcelable(conversationType, flags)
            writeString(conversationStartedAt)
            writeString(conversationEndedAt)
            writeInt(callDuration)
            interlocutor.writeToParcel(this, flags)
            additionalContent.writeToParcel(this, flags)
            writeParcelable(isContactRegisteredState, flags)
            synchronizationState.writeToParcel(this, flags)
            // reminders is a mutable property, so Kotlin cannot smart-cast it after this check.
            // The check is what makes the later !! calls hold, and it writes the presence flag the
            // constructor expects.
            if (reminders == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(reminders!!.size)
                reminders!!.forEach { it.writeToParcel(this, flags) }
            }
            writeInt(simCardSubscriptionId)
            writeString(simCardDisplayName)
            writeParcelable(conversationSource, flags)
        }
    }

    override fun describeContents() = 0

    class DiffCallback : DiffUtil.ItemCallback<Conversation>() {

        /**
         * Rows are matched on the start-time string alone, so two calls with the same start string
         * count as the same item.
         */
        override fun areItemsTheSame(
            oldItem: Conversation,
            newItem: Conversation
        ) = oldItem.conversationStartedAt == newItem.conversationStartedAt

        override fun areContentsTheSame(
            oldItem: Conversation,
            newItem: Conversation
        ): Boolean {
            // Data-class equality compares every primary-constructor property, including the
            // mutable ones and the contents of the reminders list.
            return oldItem == newItem
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Conversation> {
            override fun createFromParcel(parcel: Parcel) = Conversation(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Conversation?>(size)
        }

        /**
         * Builds a fixed sample with an empty interlocutor, empty additional content and an empty,
         * non-null reminder list.
         */
        fun mock() = Conversation(
            phoneNumber = "555000123",
            conversationType = ConversationType.Incoming,
            conversationStartedAt = "2023-02-05T10:52:23",
            conversationEndedAt = "2023-02-05T10:55:23",
            callDuration = 3,
            interlocutor = Interlocutor.empty(),
            additionalContent = AdditionalContent.empty(),
            reminders = mutableListOf(),
            simCardSubscriptionId = -1,
            simCardDisplayName = "",
            conversationSource = ConversationSource.SimCard
        )
    }
}
