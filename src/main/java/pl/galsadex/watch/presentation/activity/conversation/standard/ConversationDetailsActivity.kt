/*
 * Shows the details screen for one conversation, which arrives as a parcelable "CONVERSATION"
 * intent extra. onCreate launches its lifecycleScope collectors before handing that conversation
 * to ConversationViewModel. The conversation flow drives the call button, the toolbar title and
 * the edit-mode buttons. The fetching state drives the progress bar and redirects on known errors,
 * and a navigation channel chooses between synchronizing, blocking, or validating and saving. The
 * back button, the system back press and each navigation outcome all leave through
 * handleBackPress, and onDestroy clears the conversation cache.
 */
package pl.galsadex.watch.presentation.activity.conversation.standard

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import timber.log.Timber

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import pl.galsadex.watch.R
import pl.galsadex.watch.binding.ConversationBinding
import pl.galsadex.watch.domain.model.conversationnavigation.ConversationNavigationState
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.domain.model.v2.conversation.ConversationSource
import pl.galsadex.watch.domain.model.v2.conversation.IsContactRegisteredState
import pl.galsadex.watch.reminder.dialog2.ReminderDialog
import pl.galsadex.watch.presentation.activity.authentication.AuthenticationActivity
import pl.galsadex.watch.presentation.activity.conversation.ConversationActionsViewModel
import pl.galsadex.watch.presentation.activity.conversation.ConversationNavigationViewModel
import pl.galsadex.watch.presentation.activity.conversation.ConversationViewModel
import pl.galsadex.watch.presentation.activity.conversation.NavigationResult as FetchingState
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity
import pl.galsadex.watch.presentation.activity.unpaid_app.NeededSubscriptionActivity
import pl.galsadex.watch.presentation.activity.unpaid_app.UnpaidAppActivity
import pl.galsadex.watch.utils.getActivityViewModel
import pl.galsadex.watch.utils.getViewModel
import pl.galsadex.watch.utils.openConversation
import pl.galsadex.watch.utils.extensions.setGone
import pl.galsadex.watch.utils.extensions.setVisible
import pl.galsadex.watch.utils.extensions.startActivityInNewTask

class ConversationDetailsActivity : AppCompatActivity() {

    /**
     * Built on first use, when setContentView is called. Unsynchronized lazy is enough because it
     * is only touched from main-thread lifecycle and UI callbacks.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ConversationBinding.inflate(layoutInflater)
    }

    private val conversationViewModel by lazy {
        getViewModel(ConversationViewModel::class.java)
    }

    /**
     * editViewModel supplies the navigationChannel, while navigationViewModel performs the
     * synchronize and block actions that the channel's states trigger.
     */
    private val editViewModel by lazy {
        getActivityViewModel(this, ConversationNavigationViewModel::class.java)
    }

    private val navigationViewModel by lazy {
        getActivityViewModel(this, ConversationActionsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.i("[PHONE_CALL_UI] Started ConversationDetailsActivity")
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupBackButton()
        listenToConversation()
        listenToEditMode()
        initializeProgressBarUi()
        showReminder()

        lifecycleScope.launch {
            editViewModel.navigationChannel.collect { state ->
                Timber.i("[CONVERSATION_NAVIGATION_STATE] $state")

                // A null state is skipped without acting. The when covers all three navigation
                // states.
                when (state ?: return@collect) {
                    // The conversation is synchronized without registering it this time, then the
                    // screen is left.
                    ConversationNavigationState.DoNotRegisterOnce -> {
                        navigationViewModel.synchronizeConversation(
                            conversationViewModel.currentConversation,
                        )
                        handleBackPress()
                    }

                    ConversationNavigationState.NeverRegister -> {
                        navigationViewModel.blockInterlocutor(
                            conversationViewModel.currentConversation,
                        )
                        handleBackPress()
                    }

                    // Validation takes a success callback and a failure callback that receives a
                    // string resource id. On failure only a long toast is shown and the screen
                    // stays open.
                    ConversationNavigationState.Save -> {
                        conversationViewModel.validateConversation(::handleSuccessfullySavedConversation) { message ->
                            Toast.makeText(this@ConversationDetailsActivity, getString(message), Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }

        // This comes after the collectors above are launched, so the flows it feeds already have
        // observers.
        conversationViewModel.onConversationReceived(intent.getParcelableExtra<Conversation>("CONVERSATION"))
    }

    private fun showReminder() {
        // With no "REMINDER_MESSAGE" extra, no dialog is shown.
        val reminderMessage = reminderMessage ?: return
        ReminderDialog().showMessage(this, reminderMessage)
    }

    private fun setupCallButton(phoneNumber: String, conversationSource: ConversationSource) {
        // This runs again on every conversation emission. Each time it replaces the click
        // listener, so the button always dials the latest number and source.
        binding.callButton.setOnClickListener {
            openConversation(
                phoneNumber = phoneNumber,
                conversationSource = conversationSource,
            )
        }
    }

    private fun initializeProgressBarUi() {
        lifecycleScope.launch {
            conversationViewModel.fetchingState.collect { state ->
                val isLoading = state == FetchingState.Loading
                binding.contentScrollView.setGone(isLoading)
                binding.progressBar.setVisible(isLoading)

                // if error: handle and return -> this usually leads to client exiting the app
                if (state is FetchingState.Error && handleFetchError(state)) {
                    finish()
                    return@collect
                }
            }
        }
    }

    private fun listenToConversation() {
        lifecycleScope.launch {
            conversationViewModel.conversationFlow.collect { conversation ->
                conversation ?: return@collect
                setupCallButton(conversation.phoneNumber, conversation.conversationSource)
                showContactState(conversation.isContactRegisteredState)
            }
        }
    }

    private fun listenToEditMode() {
        // When contact editing is disabled, the edit buttons are never wired here.
        if (!conversationViewModel.localConfigurationRepository.isContactEditingEnabled()) return

        lifecycleScope.launch {
            conversationViewModel.conversationFlow.collect { conversation ->
                conversation ?: return@collect
                val contactRegisteredState = conversation.isContactRegisteredState

                // Default and NotRegistered states leave both edit buttons as they were.
                if (contactRegisteredState is IsContactRegisteredState.Registered) {
                    // enter edit mode button
                    binding.editContact.setGone(contactRegisteredState.inEditMode)

                    binding.editContact.setOnClickListener {
                        conversationViewModel.markContactRegistered(inEditMode = true)
                    }

                    // exit edit mode button
                    binding.editContactOff.setVisible(contactRegisteredState.inEditMode)

                    binding.editContactOff.setOnClickListener {
                        conversationViewModel.markContactRegistered(inEditMode = false)
                    }
                }
            }
        }
    }

    private fun setupBackButton() {
        binding.backButton.setOnClickListener {
            handleBackPress()
        }
    }

    private fun showContactState(state: IsContactRegisteredState) {
        // For example, Registered with inEditMode = false shows R.string.note, and Default shows
        // R.string.downloading.
        val stringId = when (state) {
            IsContactRegisteredState.Default -> R.string.downloading
            IsContactRegisteredState.NotRegistered -> R.string.create_contact
            is IsContactRegisteredState.Registered -> {
                if (state.inEditMode) R.string.edit_contact else R.string.note
            }
        }
        binding.toolbarTitle.text = getString(stringId)
    }

    private fun handleFetchError(error: FetchingState.Error): Boolean {
        Timber.e("Fetching error: ${error.message}")
        // Returns true only after starting a replacement screen in a new, cleared task, so the
        // caller can finish this activity. Any other message returns false.
        return when (error.message) {

            "paymentPlan.paymentPlanNotActive" -> {
                val intent = Intent(this, UnpaidAppActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                true
            }

            "unauthorized", "unknownImei" -> {
                // User data is cleared before authentication starts. Both "unauthorized" and
                // "unknownImei" launch it with the action "unknownImei".
                conversationViewModel.userRepository.clear()
                val intent = Intent(this, AuthenticationActivity::class.java)
                intent.action = "unknownImei"
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                true
            }

            "userBase.neddedTrackerSubscription" -> {
                val intent = Intent(this, NeededSubscriptionActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                true
            }

            else -> false

        }
    }

    /**
     * Read from the intent on every access rather than cached.
     */
    private val reminderMessage get() = intent.getStringExtra("REMINDER_MESSAGE")
    private val shouldReturnToConversations get() = intent.getBooleanExtra("SHOULD_RETURN_TO_CONVERSATIONS_ON_BACK_PRESS", false)

    private fun handleBackPress() {
        // Runs on every exit path, including when the activity is already finishing.
        conversationViewModel.fetchConversationData()

        // When the flag is set, NavigationActivity is started in a new task and this activity is
        // not finished here. When the flag is unset and the activity is already finishing, nothing
        // else happens.
        when {
            shouldReturnToConversations -> {
                startActivityInNewTask(Intent(this, NavigationActivity::class.java))
            }

            !isFinishing -> {
                // This calls super directly because onBackPressed is overridden to call
                // handleBackPress, and calling it would recurse.
                super.onBackPressed()
            }
        }
    }

    /**
     * Contact creation and the number details run before the conversation save. Leaving the screen
     * waits for that save to end, and the cached conversation is updated first.
     */
    private fun handleSuccessfullySavedConversation() {
        conversationViewModel.createContactIfNeeded(applicationContext)
        conversationViewModel.saveNumberDetails()
        conversationViewModel.saveConversation(
            success = {
                conversationViewModel.updateCachedConversation()
                handleBackPress()
            }
        )
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    override fun onDestroy() {
        // onDestroy also runs when the activity is recreated for a configuration change, so the
        // cache is emptied then too.
        conversationViewModel.conversationCacheRepository.clear()
        Timber.i("[PHONE_CALL_UI] Destroyed ConversationDetailsActivity")
        super.onDestroy()
    }

    companion object {

    }
}
