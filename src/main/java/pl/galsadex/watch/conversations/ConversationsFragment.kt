package pl.galsadex.watch.conversations

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import pl.galsadex.watch.R
import pl.galsadex.watch.binding.ConversationTabsBinding
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.presentation.activity.conversation.ConversationActionsViewModel
import pl.galsadex.watch.presentation.activity.conversation.standard.ConversationDetailsActivity
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.observeData
import pl.galsadex.watch.utils.extensions.setVisible
import pl.galsadex.watch.utils.extensions.show
import pl.galsadex.watch.utils.getActivityViewModel
import pl.galsadex.watch.utils.getFragmentViewModel
import pl.galsadex.watch.utils.openConversation
import pl.galsadex.watch.utils.setOnSafeClickListener
import pl.galsadex.watch.utils.viewBinding

/**
 * The call history, the main screen's home tab: the tabs "all" and "not synchronized" over the
 * conversations ConversationsViewModel reads. A tap opens the conversation's screen, a swipe to the
 * right calls the number back, a swipe to the left marks it as not to be registered this once.
 * The list is read again on every resume, so it follows calls made meanwhile.
 */
class ConversationsFragment : Fragment(R.layout.conversation_tabs) {

    private val binding by viewBinding(ConversationTabsBinding::bind)

    private val viewModel by lazy { getFragmentViewModel(ConversationsViewModel::class.java) }

    private val actionsViewModel by lazy {
        getActivityViewModel(requireActivity(), ConversationActionsViewModel::class.java)
    }

    private lateinit var adapter: ConversationsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()

        adapter = ConversationsAdapter(
            context,
            ::openCallDetails,
            // A reminder is stored under its date.
            { reminder -> viewModel.reminderDao.deleteReminder(reminder.reminderDate) },
            ContextCompat.getDrawable(context, R.drawable.outline_notifications_active)!!,
            ContextCompat.getDrawable(context, R.drawable.outline_notifications_off)!!
        )
        binding.calls.callsList.adapter = adapter

        ConversationSwipeController(
            context,
            adapter,
            binding.calls.callsList,
            actionsViewModel::synchronizeConversation
        ) { phoneNumber, conversationSource ->
            (requireActivity() as AppCompatActivity).openConversation(phoneNumber, conversationSource)
        }.attachSwipeActions()

        binding.allConversationsTextViewTab.setOnSafeClickListener { viewModel.setState(ConversationsState.Idle) }
        binding.notSynchronizedConversationsTab.setOnSafeClickListener { viewModel.setState(ConversationsState.Loaded) }
        binding.calls.swipeToRefresh.setOnRefreshListener { viewModel.synchronizeConversations() }

        viewModel.getState().observeData(viewLifecycleOwner) { state ->
            adapter.setState(state)
            binding.synchronizedIndicator.visibility = if (state == ConversationsState.Idle) View.VISIBLE else View.INVISIBLE
            binding.notSynchronizedIndicator.visibility = if (state == ConversationsState.Loaded) View.VISIBLE else View.INVISIBLE
            binding.calls.emptyCallsView.setVisible(adapter.itemCount == 0 && viewModel.getConversations().value != null)
        }

        viewModel.getUnsyncedCount().observeData(viewLifecycleOwner) { count ->
            binding.notSynchronizedConversationsIndicator.text = count.toString()
            binding.notSynchronizedConversationsIndicator.setVisible(count > 0)
        }

        viewModel.getConversations().observeData(viewLifecycleOwner) { conversations ->
            binding.calls.progressBar.hide()
            binding.calls.swipeToRefresh.isRefreshing = false
            adapter.setConversations(conversations.toMutableList())
            binding.calls.emptyCallsView.setVisible(adapter.itemCount == 0)
        }

        // Nothing is listed until the first read ends.
        if (viewModel.getConversations().value == null) binding.calls.progressBar.show()
    }

    override fun onResume() {
        super.onResume()
        viewModel.synchronizeConversations()
    }

    private fun openCallDetails(conversation: Conversation) {
        val intent = Intent(requireContext(), ConversationDetailsActivity::class.java)
        intent.putExtra("CONVERSATION", conversation)
        startActivity(intent)
    }
}
