/*
 * Bottom bar of a conversation screen that turns button taps into conversation navigation states
 * and toggles a do-not-register choice panel. Each navigation tap goes first to the host activity,
 * if it is an ActiveConversationDetailsActivity, and then to the navigation view model obtained
 * from the host activity. The do-not-register entry's visibility is updated from the conversation
 * view model's flow. Both view models are resolved lazily from hostActivity, so they are only
 * usable after onAttach has run.
 */
package pl.galsadex.watch.presentation.fragment.conversation.bottomnavigation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.galsadex.watch.R
import pl.galsadex.watch.binding.DoNotRegisterDialogBinding as FragmentConversationBottomNavigationBinding
import pl.galsadex.watch.domain.model.conversationnavigation.ConversationNavigationState
import pl.galsadex.watch.domain.model.v2.conversation.IsContactRegisteredState
import pl.galsadex.watch.presentation.activity.conversation.active.ActiveConversationDetailsActivity
import pl.galsadex.watch.presentation.activity.conversation.ConversationNavigationViewModel
import pl.galsadex.watch.presentation.activity.conversation.ConversationViewModel
import pl.galsadex.watch.utils.getViewModel
import pl.galsadex.watch.utils.setOnSafeClickListener
import pl.galsadex.watch.utils.viewBinding
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.setGone
import pl.galsadex.watch.utils.extensions.show

class ConversationBottomNavigationFragment :
    Fragment(R.layout.fragment_conversation_bottom_navigation) {

    /**
     * Assigned in onAttach; reading it earlier throws because it is lateinit.
     */
    private lateinit var hostActivity: AppCompatActivity

    private val binding by viewBinding(
        FragmentConversationBottomNavigationBinding::bind,
        false
    )
    private val navigator by lazy {
        hostActivity.getViewModel(ConversationNavigationViewModel::class.java)
    }

    private val viewModel by lazy {
        hostActivity.getViewModel(ConversationViewModel::class.java)
    }

    /**
     * The activity handles the state before the navigator records it, so the activity reacts
     * before any navigator-driven change.
     */
    private fun handleNavigation(navigationState: ConversationNavigationState) {
        if (hostActivity is ActiveConversationDetailsActivity) {
            (hostActivity as ActiveConversationDetailsActivity).handleNavigationState(navigationState)
        }
        navigator.changeNavigation(navigationState)
    }

    private fun listenToConversationChange() {
        lifecycleScope.launch {
            // Null emissions are skipped, so the option keeps its last visibility until a real
            // conversation arrives.
            viewModel.conversationFlow.collect { conversation ->
                conversation ?: return@collect

                showDoNotRegisterOption(conversation.isContactRegisteredState)
            }
        }
    }

    private fun showDoNotRegisterOption(isRegistered: IsContactRegisteredState) {
        // For example, Registered hides the option whatever the remote flag says, while any other
        // state hides it only when isDoNotRegisterEnabled returns false.
        val isContactRegistered = isRegistered is IsContactRegisteredState.Registered
        // Gone when the contact is registered or when the remote flag returns false.
        binding.doNotRegisterOption.setGone(
            isContactRegistered || !viewModel.remoteConfigurationRepository.isDoNotRegisterEnabled()
        )
    }

    override fun onAttach(context: Context) {
        // Throws ClassCastException if the host is not an AppCompatActivity.
        hostActivity = this.context as AppCompatActivity
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.save.setOnSafeClickListener {
            handleNavigation(ConversationNavigationState.Save)
        }

        binding.doNotRegisterOnce.setOnSafeClickListener {
            handleNavigation(ConversationNavigationState.DoNotRegisterOnce)
        }

        binding.neverRegister.setOnSafeClickListener {
            handleNavigation(ConversationNavigationState.NeverRegister)
        }

        // Swaps the main buttons for the never-register group locally, with no navigation state
        // sent.
        binding.doNotRegisterOption.setOnSafeClickListener {
            binding.neverRegisterButtons.show()
            binding.mainButtonsContainer.hide()
        }

        // Reverses the swap above, restoring the main buttons.
        binding.closeDoNotRegisterOption.setOnSafeClickListener {
            binding.neverRegisterButtons.hide()
            binding.mainButtonsContainer.show()
        }

        // Started after the listeners are set, once the view and binding exist, because each
        // emission writes to the binding.
        listenToConversationChange()
    }
}
