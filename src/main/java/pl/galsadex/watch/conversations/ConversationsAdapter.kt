/*
 * Renders conversations as cards showing a call-type icon, sync-state colours, the contact or
 * number, a SIM name, a WhatsApp mark and a nested list of active reminders. setConversations and
 * setState both funnel into applyFilter, which picks displayedConversations from the full list
 * (everything when Idle, only NOT_SYNCHRONIZED entries when Loaded) and rebinds all rows. Binding,
 * getConversation and updateConversation all index displayedConversations, so every position
 * refers to the filtered list, not to the full one.
 */
package pl.galsadex.watch.conversations

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat.getDrawable
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.SynchronizationState
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.domain.model.v2.conversation.ConversationSource
import pl.galsadex.watch.domain.model.v2.conversation.ConversationType
import pl.galsadex.watch.domain.model.v2.conversation.Reminder
import pl.galsadex.watch.utils.PhoneNumbers
import pl.galsadex.watch.utils.date.DateUtils
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.setVisible
import pl.galsadex.watch.utils.extensions.show
import pl.galsadex.watch.utils.setOnSafeClickListener

/**
 * Lists conversations with a date header per day. Rows are read from displayedConversations, and
 * the list is told of each change at once, so its count never runs ahead of its notices.
 */
class ConversationsAdapter(
        private val context: Context,
        private val openCallDetails: (Conversation) -> Unit,
        private val removeReminder: (Reminder) -> Unit,
        private val activeReminder: Drawable,
        private val pastReminder: Drawable
): ListAdapter<Conversation, ConversationsAdapter.ConversationViewHolder>(Conversation.DiffCallback()) {

    /**
     * Starts as Idle, so all conversations show until setState switches the filter.
     */
    private var state: ConversationsState = ConversationsState.Idle
    /**
     * The full list from the last setConversations call; in Idle, displayedConversations is this
     * same object, so writes through updateConversation land here as well.
     */
    private var conversations: MutableList<Conversation> = arrayListOf()
    private var displayedConversations: MutableList<Conversation> = arrayListOf()

    /**
     * One timestamp taken at construction and handed to every ReminderAdapter this adapter
     * creates, so all rows share it.
     */
    private val creationTime = System.currentTimeMillis()

    class ConversationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val callStatusIcon: ImageView = view.findViewById(R.id.callStatus)
        val titleView: TextView = view.findViewById(R.id.title)
        val subtitleView: TextView = view.findViewById(R.id.subtitle)
        val purposeView: TextView = view.findViewById(R.id.callPurpose)
        val dateHeaderTextView: TextView = view.findViewById(R.id.dateHeaderText)
        val dateHeaderView: LinearLayout = view.findViewById(R.id.dateHeader)
        val dateView: TextView = view.findViewById(R.id.date)
        val saveLabel: ImageView = view.findViewById(R.id.saveLabel)
        val doneLabel: ImageView = view.findViewById(R.id.doneLabel)
        val containerView: LinearLayout = view.findViewById(R.id.container)
        val cardView: LinearLayout = view.findViewById(R.id.card)
        val separatorView: View = view.findViewById(R.id.separator)
        val remindersView: RecyclerView = view.findViewById(R.id.reminders)
        val simCardNameView: TextView = view.findViewById(R.id.simCardDisplayName)
        val whatsAppLogo: TextView = view.findViewById(R.id.whatsAppLogo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_conversation, parent, false)
        return ConversationViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        bindConversation(holder, displayedConversations[position], position)
    }

    private fun bindConversation(holder: ConversationViewHolder, conversation: Conversation, position: Int) {

        holder.dateView.text = DateUtils.toTimeOnly(conversation.conversationStartedAt)
        val dateHeaderText = DateUtils.toDateOnly(conversation.conversationStartedAt)
        // A date header starts each run of conversations from the same day
        val shouldDisplayHeader = position == 0 || dateHeaderText.isDifferentThan(displayedConversations[position - 1].conversationStartedAt)

        holder.dateHeaderTextView.text = dateHeaderText
        // Because the check uses the previous displayed row, headers follow the filtered order:
        // with rows on Monday, Monday and Tuesday, headers show at positions 0 and 2 only.
        if (shouldDisplayHeader) {
            holder.dateHeaderView.show()
        } else {
            holder.dateHeaderView.hide()
        }

        holder.callStatusIcon.setImageDrawable(getCallIcon(conversation))

        // NOT_SYNCHRONIZED gives the save label, a pink separator and the gradient card; any other
        // state gives the done label, a green separator and the selected background. Each branch
        // sets every view, so recycled holders never keep the old look.
        val isConversationReady = conversation.synchronizationState == SynchronizationState.NOT_SYNCHRONIZED
        holder.saveLabel.setVisible(isConversationReady)
        holder.doneLabel.setVisible(!isConversationReady)

        if (isConversationReady) {
            holder.separatorView.setBackgroundColor(context.getColor(R.color.pink))

        } else {
            holder.separatorView.setBackgroundColor(context.getColor(R.color.green))
        }
        // The number becomes the title only when both first and last name are null or empty, and
        // the subtitle then shows the no_data string; otherwise fullName is the title and the
        // number is the subtitle.
        val nameIsNotDefined = conversation.interlocutor.firstName.isNullOrEmpty()
                && conversation.interlocutor.lastName.isNullOrEmpty()
        holder.titleView.text = if (nameIsNotDefined) PhoneNumbers.formatPhoneNumber(conversation.phoneNumber) else conversation.interlocutor.fullName

        if (nameIsNotDefined) {
            holder.subtitleView.text = context.getString(R.string.no_data)
        } else {
            holder.subtitleView.text = PhoneNumbers.formatPhoneNumber(conversation.phoneNumber)
        }

        val backgroundId = if (isConversationReady) R.drawable.card_gradient else R.drawable.call_card_selected
        val conversationCardBackground = getDrawable(context, backgroundId)
        holder.cardView.background = conversationCardBackground

        timber.log.Timber.d("Purpose: ${conversation.additionalContent.purpose}")
        val purpose = conversation.additionalContent.purpose
        // The purpose view is hidden for a null purpose, so a recycled row does not keep the
        // previous text.
        if (purpose != null) {
            holder.purposeView.show()
            holder.purposeView.text = "purpose id: $purpose TODO"
        } else {
            holder.purposeView.hide()
        }

        // Taps on the card body and on the reminder list both open the same details.
        holder.containerView.setOnSafeClickListener {
            openCallDetails(conversation)
        }
        holder.remindersView.setOnSafeClickListener {
            openCallDetails(conversation)
        }

        // The SIM name shows only when the subscription id is not -1 and the name is non-empty.
        // The text is set in both cases.
        val showSimCardDisplayName = conversation.simCardSubscriptionId != -1 &&
                conversation.simCardDisplayName.length > 0

        holder.simCardNameView.setVisible(showSimCardDisplayName)
        holder.simCardNameView.text = conversation.simCardDisplayName

        // Only active reminders are listed, and a null or fully inactive list hides the view. A
        // fresh ReminderAdapter over a copy of the active ones is built on every bind.
        val activeReminders = conversation.reminders?.filter { it.isActive() }
        if (activeReminders.isNullOrEmpty()) {
            holder.remindersView.hide()
        } else {
            holder.remindersView.show()
            // The remove callback drops the reminder from the conversation's own list, reports it
            // upward, then rebinds the row at the position captured at bind time so the active
            // filter runs again.
            holder.remindersView.adapter = ReminderAdapter(
                    activeReminders.toMutableList(),
                    creationTime,
                    activeReminder,
                    pastReminder,
                    clicked = {
                        openCallDetails(conversation)
                    },
                    remove = { reminder: Reminder ->
                        conversation.reminders?.remove(reminder)
                        removeReminder.invoke(reminder)
                        notifyItemChanged(position)
                    })
        }

        val whatsAppConversation = conversation.conversationSource == ConversationSource.WhatsApp
        holder.whatsAppLogo.setVisible(whatsAppConversation)
    }

    /**
     * The position is in the displayed list, which in Loaded state differs from the full one.
     */
    fun getConversation(position: Int): Conversation {
        return displayedConversations[position]
    }

    /**
     * Setting the current state again returns early and triggers no rebind.
     */
    fun setState(state: ConversationsState) {
        if (this.state == state) {
            return
        }
        this.state = state
        applyFilter()
    }

    /**
     * Only this row is rebound, so a changed date does not refresh the next row's header. In
     * Loaded state the write goes to the filtered copy only.
     */
    fun updateConversation(position: Int, conversation: Conversation) {
        displayedConversations[position] = conversation
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return displayedConversations.size
    }

    /**
     * Stores the caller's mutable list itself rather than a copy, then rebuilds the displayed
     * list.
     */
    fun setConversations(conversations: MutableList<Conversation>) {
        this.conversations = conversations
        applyFilter()
    }

    /**
     * Idle makes displayedConversations the same object as conversations. Loaded builds a new
     * filtered copy. Either way, every row is then rebound, date headers included.
     */
    private fun applyFilter() {
        when (state) {
            ConversationsState.Idle -> {
                displayedConversations = conversations
            }
            ConversationsState.Loaded -> {
                displayedConversations = conversations.filter {
                    it.synchronizationState == SynchronizationState.NOT_SYNCHRONIZED
                }.toMutableList()
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Compares header text with the day of the given start time. A null receiver counts as
     * different from any non-null date.
     */
    private fun String?.isDifferentThan(date: String): Boolean {
        return this != DateUtils.toDateOnly(date)
    }

    /**
     * Outgoing and Incoming get green icons, while Missed and every other type share the error
     * icon.
     */
    private fun getCallIcon(conversation: Conversation) : Drawable? {
        return when(conversation.conversationType) {
            ConversationType.Outgoing -> {
                getDrawable(context, R.drawable.ic_outgoing_call_green)
            }
            ConversationType.Incoming -> {
                getDrawable(context, R.drawable.ic_incoming_call_green)
            }
            ConversationType.Missed -> {
                getDrawable(context, R.drawable.ic_error_call)
            }
            else -> {
                getDrawable(context, R.drawable.ic_error_call)
            }
        }
    }
}
