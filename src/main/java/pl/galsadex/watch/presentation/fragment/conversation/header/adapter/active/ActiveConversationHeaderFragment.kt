/*
 * Fills the contact header of an active conversation from the activity's ConversationViewModel. It
 * starts collecting conversationFlow once the view exists, and rebinds every field on each
 * non-null emission. Name and phone are always set. Each optional field's container is shown only
 * when its text is non-empty. The created and last-updated dates also need isDateInfoEnabled() to
 * be true.
 */
package pl.galsadex.watch.presentation.fragment.conversation.header.adapter.active

import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import pl.galsadex.watch.R
import pl.galsadex.watch.binding.ContactDetailsBinding
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.presentation.activity.conversation.ConversationViewModel
import pl.galsadex.watch.utils.PhoneNumbers
import pl.galsadex.watch.utils.getActivityViewModel
import pl.galsadex.watch.utils.extensions.isNotNullOrEmpty
import pl.galsadex.watch.utils.extensions.show
import pl.galsadex.watch.utils.viewBinding
import timber.log.Timber

class ActiveConversationHeaderFragment : Fragment(R.layout.fragment_active_conversation_header) {

    private val binding by viewBinding(ContactDetailsBinding::bind)

    /**
     * Set in onAttach; activityHolder must not be read before then, or the lateinit access throws.
     */
    private lateinit var activity: AppCompatActivity
    /**
     * Resolved lazily on first collection, so the view model is scoped to the activity and shared
     * with it.
     */
    private val activityHolder by lazy {
        getActivityViewModel(
            activity,
            ConversationViewModel::class.java
        )
    }

    private fun listenToConversationChange() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed and binding
        // is never touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            activityHolder.conversationFlow.collect {
                // Null emissions are ignored, leaving the previously bound values on screen.
                it?.let { bindConversation(it) }
            }
        }
    }

    private fun bindConversation(conversation: Conversation) {
        binding.apply {
            name.text = conversation.interlocutor.fullName
            phoneNumber.text = PhoneNumbers.formatPhoneNumber(conversation.phoneNumber)

            // 1. Company Name
            conversation.interlocutor.companyName.takeIf { it.isNotNullOrEmpty() }?.let {
                companyNameContainer.show()
                companyName.text = it
            }

            // 2. Company ID
            conversation.interlocutor.companyId.takeIf { it.isNotNullOrEmpty() }?.let {
                companyIdContainer.show()
                companyId.text = it
            }

            // 3. Assigned to
            conversation.interlocutor.assignedTo.takeIf { it.isNotNullOrEmpty() }?.let {
                assignedToContainer.show()
                assignedTo.text = it
            }

            // 4. Date created
            conversation.interlocutor.dateCreated.takeIf { it.isNotNullOrEmpty() && activityHolder.localConfigurationRepository.isDateInfoEnabled() }?.let {
                dateCreatedContainer.show()
                dateCreated.text = it
            }

            // 5. Last update time
            conversation.interlocutor.lastUpdated.takeIf { it.isNotNullOrEmpty() && activityHolder.localConfigurationRepository.isDateInfoEnabled() }?.let {
                lastUpdateTimeContainer.show()
                lastUpdateTime.text = it
            }

            // 6. Last note
            var lastNoteContent : String? = null
            // Only the newest note (the list's last element) is used; a null or empty list leaves
            // lastNoteContent null, and the section is skipped.
            conversation.additionalContent.createdNotes?.lastOrNull()?.let {
                lastNoteContent = it.content
            }

            lastNoteContent.takeIf { it.isNotNullOrEmpty() }?.let {
                lastNoteContainer.show()
                lastNote.text = it
                // Deferred until after layout, because lineCount is 0 before the text has been
                // laid out.
                lastNote.post {
                    val lastNoteView = binding.lastNote
                    Timber.d("lineCount: ${lastNoteView.lineCount}")

                    // When the text reaches maxLines (for example, 3 of 3), scrolling is enabled
                    // so the overflow can be reached.
                    if (lastNoteView.lineCount >= binding.lastNote.maxLines) {
                        lastNoteView.movementMethod = ScrollingMovementMethod()
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        // Throws ClassCastException if the host is not an AppCompatActivity.
        activity = this.context as AppCompatActivity
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started here because viewLifecycleOwner is only available once the view is created.
        listenToConversationChange()
    }
}
