/*
 * Runs a floating overlay for one ongoing conversation, drawn through FloatingViewManager rather
 * than setContentView. onCreate reads the Conversation from the intent, falling back to a mock,
 * and passes it to ConversationViewModel. It then collects three flows: the fetching state drives
 * the progress, error and expand behaviour; the conversation flow picks the registered or
 * not-found panel; the navigation channel applies save, skip or block decisions. The widget
 * switches between an expanded, focusable, full-width state (onTap) and a minimized state
 * (onEnterCloseZone), and EventBus events can trigger either, hide or show it, or close it.
 * onClose tears everything down, and can be reached several times: from events, from navigation
 * decisions, from a fatal fetch error and from onDestroy.
 */
package pl.galsadex.watch.presentation.activity.conversation.active

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import timber.log.Timber
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pl.galsadex.watch.R
import pl.galsadex.watch.binding.ActiveConversationDetailsBinding
import pl.galsadex.watch.broadcasts.PhoneCallStateReceiver
import pl.galsadex.watch.domain.model.conversationnavigation.ConversationNavigationState
import pl.galsadex.watch.domain.model.event.CloseActiveConversationScreenEvent
import pl.galsadex.watch.domain.model.event.HideActiveConversationScreenEvent
import pl.galsadex.watch.domain.model.event.MinimizeActiveConversationScreenEvent
import pl.galsadex.watch.domain.model.event.ShowActiveConversationScreenEvent
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.domain.model.v2.conversation.ConversationSource
import pl.galsadex.watch.domain.model.v2.conversation.IsContactRegisteredState
import pl.galsadex.watch.presentation.activity.authentication.AuthenticationActivity
import pl.galsadex.watch.presentation.activity.conversation.ConversationViewModel
import pl.galsadex.watch.presentation.activity.conversation.ConversationActionsViewModel
import pl.galsadex.watch.presentation.activity.conversation.ConversationNavigationViewModel
import pl.galsadex.watch.presentation.activity.conversation.NavigationResult
import pl.galsadex.watch.presentation.activity.unpaid_app.NeededSubscriptionActivity
import pl.galsadex.watch.presentation.activity.unpaid_app.UnpaidAppActivity
import pl.galsadex.watch.service.WhatsAppNotificationListenerService
import pl.galsadex.watch.utils.getActivityViewModel
import pl.galsadex.watch.utils.getViewModel
import pl.galsadex.watch.utils.floating.DragCallback
import pl.galsadex.watch.utils.floating.FloatingDragHandler
import pl.galsadex.watch.utils.FloatingViewManager
import pl.galsadex.watch.utils.animation.ViewAnimator
import pl.galsadex.watch.utils.extensions.goToHomeScreen
import pl.galsadex.watch.utils.extensions.hide
import androidx.core.view.isGone
import androidx.core.view.isVisible
import pl.galsadex.watch.utils.extensions.setGone
import pl.galsadex.watch.utils.extensions.setVisible
import pl.galsadex.watch.utils.extensions.show
import pl.galsadex.watch.utils.extensions.showCallScreen
import pl.galsadex.watch.utils.extensions.vibrate
import pl.galsadex.watch.utils.geometry.ScreenInfo

/**
 * Floating overlay showing contact details and conversation panels for an ongoing conversation.
 * It reacts to the conversation fetching state, toggles between the expanded and minimized
 * widget, and handles the navigation decisions made for the conversation.
 */
class ActiveConversationDetailsActivity : AppCompatActivity(), DragCallback {

    private val binding: ActiveConversationDetailsBinding by lazy(LazyThreadSafetyMode.NONE) { ActiveConversationDetailsBinding.inflate(layoutInflater) }
    private val conversationViewModel: ConversationViewModel by lazy { getViewModel(ConversationViewModel::class.java) }
    private val contactViewModel: ConversationNavigationViewModel by lazy { getActivityViewModel(this, ConversationNavigationViewModel::class.java) }
    private val conversationActionsViewModel: ConversationActionsViewModel by lazy { getActivityViewModel(this, ConversationActionsViewModel::class.java) }
    /**
     * Owns the overlay window; its WindowManager and layout params are shared with the drag
     * handler, so both act on the same floating window.
     */
    private val windowController: FloatingViewManager by lazy { FloatingViewManager(this) }
    /**
     * Gets this activity as its DragCallback, so the drag handler's callbacks land in the
     * overrides below.
     */
    private val floatingWidget: FloatingDragHandler by lazy {
        FloatingDragHandler(this, this, windowController.getWindowManager(), windowController.getLayoutParams(), binding.floatingContainerView)
    }
    /**
     * True from onCreate until onDestroy; onDestroy clears it before calling onClose, so teardown
     * during destroy never calls finishAffinity.
     */
    private var shouldFinishAffinity: Boolean = false

    private fun setupMinimizeListeners() {
        // Taps are ignored while the progress bar is visible, which is only during Loading;
        // otherwise the logo and the minimize button both collapse the widget.
        binding.minimizeWidget.setOnClickListener { if (binding.progressBar.isVisible) return@setOnClickListener;onEnterCloseZone() }
        binding.logoContainer.setOnClickListener { if (binding.progressBar.isVisible) return@setOnClickListener;onEnterCloseZone() }
    }

    private fun setupExpandClickListener() {
        binding.expandWidget.setOnClickListener { if (binding.progressBar.isVisible) return@setOnClickListener;onTap() }
    }

    /**
     * Acts only once the fetching state is Completed. NotRegistered shows the not-found text,
     * Registered opens the details panel, and any other combination leaves the views unchanged.
     */
    private fun updateContactRegistrationUi(state: IsContactRegisteredState) {
        when {
            state == IsContactRegisteredState.NotRegistered &&
                    conversationViewModel.fetchingState.value == NavigationResult.Completed -> {
                binding.noDataView.show()
                binding.conversationContentView.show()
            }

            state is IsContactRegisteredState.Registered &&
                    conversationViewModel.fetchingState.value == NavigationResult.Completed -> {
                binding.contactDetailsView.show()
                binding.conversationContentView.show()
                showContactDetails()
            }
        }
    }

    /**
     * Sets the not-found text up front from the intent's phone number, so it is ready if the
     * contact later turns out unregistered.
     */
    private fun showContactNotFound(conversation: Conversation) {
        binding.noDataView.text = getString(R.string.contact_not_found_in_company, conversation.phoneNumber)
    }

    /**
     * Retry re-submits the same intent conversation to the view model.
     */
    private fun setupSaveButton(conversation: Conversation) {
        binding.tryAgain.setOnClickListener {
            conversationViewModel.onConversationReceived(conversation)
        }
    }

    /**
     * Details and conversation panels are exclusive: an open conversation panel is closed first.
     * Passing the current visibility to setGone flips the container, and the arrow turns half a
     * turn on each toggle to match.
     */
    private fun showContactDetails() {
        refreshConversationContentVisibility()
        ViewAnimator.rotateHalfTurn(binding.contactDetailsArrow)
        binding.contactDetailsFragmentContainer.setGone(binding.contactDetailsFragmentContainer.isVisible)
    }

    /**
     * Mirror of showContactDetails. The mutual calls end only while at most one panel is open;
     * with both open, each would keep calling the other.
     */
    private fun showConversationContent() {
        refreshContactDetailsVisibility()
        ViewAnimator.rotateHalfTurn(binding.conversationContentArrow)
        binding.conversationContentFragmentContainer.setGone(
            binding.conversationContentFragmentContainer.isVisible
        )
    }

    /**
     * Calls showContactDetails only to close an open details panel; a closed one is left alone.
     */
    private fun refreshContactDetailsVisibility() {
        if (binding.contactDetailsFragmentContainer.isVisible) showContactDetails()
    }

    private fun refreshConversationContentVisibility() {
        if (binding.conversationContentFragmentContainer.isVisible) showConversationContent()
    }

    /**
     * Collects every fetch state. Error drives the error view, Loading the progress bar, and a
     * fatal error closes the overlay without running the rest. Loading for a SimCard call brings
     * the call screen forward. Completed, or a non-fatal error, expands the widget, goes home,
     * then refreshes the call screen or notifies the WhatsApp listener service.
     */
    private fun initializeProgressBarUi() {
        lifecycleScope.launch {
            conversationViewModel.fetchingState.collect { state ->
                val error = state as? NavigationResult.Error
                binding.fetchErrorView.setVisible(error != null)
                if (error != null) {
                    val shouldFinish = handleFetchError(error)
                    if (shouldFinish) {
                        onClose()
                        return@collect
                    }
                }
                binding.progressBar.setVisible(state == NavigationResult.Loading)
                // Read again on each emission, so it follows whatever conversation the view model
                // holds at that moment.
                val conversationSource = conversationViewModel.currentConversation.conversationSource
                when {
                    state == NavigationResult.Loading -> {
                        if (conversationSource == ConversationSource.SimCard) showCallScreen()
                    }

                    // Errors reaching this branch are only those handleFetchError returned false
                    // for.
                    error != null || state == NavigationResult.Completed -> {
                        onTap()
                        goToHomeScreen()
                        when (conversationSource) {
                            ConversationSource.SimCard -> bringCallToDialFrontInInterval()
                            ConversationSource.WhatsApp -> WhatsAppNotificationListenerService.onConversationFetched()
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the call screen 11 times, 200 ms apart, about 2.2 s in all. Being suspend inside
     * collect, it holds off the next fetch state until it finishes.
     */
    private suspend fun bringCallToDialFrontInInterval() {
        repeat(11) {
            showCallScreen()
            delay(200)
            Timber.d("bringCallDialToFront")
        }
    }

    /**
     * Reads the Parcelable under CONVERSATION and falls back to Conversation.mock() when it is
     * absent. It is called again on each navigation decision rather than cached.
     */
    private fun getConversationFromIntent() =
        intent.getParcelableExtra<Conversation>(CONVERSATION)?.let { conversation ->
            Timber.d("[CONVERSATION_START] return conversation ${conversation.conversationStartedAt}")
            conversation
        } ?: run {
            Timber.d("[CONVERSATION_START] return mock")
            Conversation.mock()

        }

    /**
     * Returns true when the error moved the user to another screen and the overlay must close. The
     * three known messages start their screen in a fresh task with CLEAR_TASK|NEW_TASK; any other
     * message returns false and the overlay stays open with its error view.
     */
    private fun handleFetchError(error: NavigationResult.Error): Boolean {
        Timber.e("Fetching error: ${error.message}")
        when (error.message) {
            "unauthorized", "unknownImei" -> {
                // Both "unauthorized" and "unknownImei" clear the session and open authentication
                // with the action "unknownImei".
                conversationViewModel.userRepository.clearSession()
                val intent = Intent(this, AuthenticationActivity::class.java).apply {
                    action = "unknownImei"
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
                return true
            }

            "paymentPlan.paymentPlanNotActive" -> {
                val intent = Intent(this, UnpaidAppActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
                return true
            }

            "userBase.neddedTrackerSubscription" -> {
                val intent = Intent(this, NeededSubscriptionActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
                return true
            }

            else -> return false
        }
    }

    private fun listenToConversationChange() {
        lifecycleScope.launch {
            // Null emissions are skipped, so the panels only react to a real conversation.
            conversationViewModel.conversationFlow.collect { conversation ->
                conversation ?: return@collect
                updateContactRegistrationUi(conversation.isContactRegisteredState)
            }
        }
    }

    private fun setupContactDetailsToggle() {
        // Blocked while loading, like the minimize and expand taps.
        binding.contactDetailsSpinner.setOnClickListener { if (binding.progressBar.isVisible) return@setOnClickListener;showContactDetails() }
    }

    private fun setupConversationToggle() {
        // Unlike the details toggle, this one has no loading guard.
        binding.conversationContentSpinner.setOnClickListener { showConversationContent() }
    }

    /**
     * Does nothing while Loading. Otherwise it makes the window focusable, widens it to the full
     * screen width and swaps the expand button for the details and the minimize button.
     */
    override fun onTap() {
        if (conversationViewModel.fetchingState.value == NavigationResult.Loading) return
        windowController.setFocusable(true)
        windowController.setWidth(ScreenInfo.from(this).width)
        binding.callDetailsContainer.show()
        binding.minimizeWidget.show()
        binding.expandWidget.hide()
    }

    /**
     * Hides the view first, then stores the conversation cache; for SimCard calls the cached
     * conversation is replaced by the last call conversation. Cache errors are logged so teardown
     * goes on to the fetch call, view removal, EventBus unregistering and, only while the flag is
     * set, finishAffinity.
     */
    override fun onClose() {
        Timber.d("Conversation: on destroy $this")
        binding.root.hide()
        try {
            Timber.i("[CACHE] Store cache for: ${conversationViewModel.conversationCacheRepository.getCurrentConversation().conversationStartedAt}")
            conversationViewModel.conversationCacheRepository.apply {
                if (conversationViewModel.currentConversation.conversationSource == ConversationSource.SimCard)
                    updateConversation(conversationViewModel.loadLastCallConversation())
                storeCache()
            }

        } catch (error: Exception) {
            Timber.e("destroyView error: ${error.message}")
        }
        conversationViewModel.fetchConversationData()
        // The parent check keeps repeated onClose calls from removing the view twice; this uses
        // the activity's own windowManager.
        if (binding.root.parent != null) windowManager.removeView(binding.root)
        try {
            EventBus
                .getDefault()
                .unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Timber.d("[CONVERSATION_START] finish activity! $this")
        if (shouldFinishAffinity) {
            finishAffinity()
        }
    }

    /**
     * Swaps the expand icon for the close icon and vibrates only on the first move. It vibrates
     * again only after onExitCloseZone restores the expand icon.
     */
    override fun onDragMove() {
        if (binding.closeIcon.isGone) {
            binding.expandIcon.hide()
            binding.closeIcon.show()
            vibrate()
        }
    }

    /**
     * Public entry for navigation decisions; null and unlisted states are ignored. Skip and block
     * both close the overlay, and block applies to the intent conversation, which may be the mock.
     */
    fun handleNavigationState(state: ConversationNavigationState?) {
        Timber.i("[PHONE_CALL_UI] $state")
        state ?: return
        val conversation = getConversationFromIntent()
        when (state) {
            ConversationNavigationState.Save -> {
                onEnterCloseZone()
            }

            ConversationNavigationState.DoNotRegisterOnce -> {
                Timber.i("[CONVERSATION_START] do not register: ${conversation.conversationStartedAt} $this")
                // Sets PhoneCallStateReceiver.pendingSync to true before closing.
                PhoneCallStateReceiver.pendingSync = true
                onClose()
            }

            ConversationNavigationState.NeverRegister -> {
                conversationActionsViewModel.blockInterlocutor(conversation)
                onClose()
            }

            else -> {}
        }
    }

    /**
     * Serves both the drag close zone and every minimize path. It hides the keyboard, then makes
     * the window unfocusable and shrinks it to the expand button's width only when the window is
     * active.
     */
    override fun onEnterCloseZone() {
        (getSystemService(INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager?)?.hideSoftInputFromWindow(binding.root.windowToken, 0)
        if (window?.isActive == true) {
            windowController.setFocusable(false)
            windowController.setWidth(binding.expandWidget.width)
        }
        binding.callDetailsContainer.hide()
        binding.minimizeWidget.hide()
        binding.expandWidget.show()
        // For SimCard calls the call screen is brought forward again once the overlay collapses.
        if (conversationViewModel.currentConversation.conversationSource == ConversationSource.SimCard) {
            showCallScreen()
        }
    }

    override fun onExitCloseZone() {
        if (binding.expandIcon.isGone) {
            binding.expandIcon.show()
            binding.closeIcon.hide()
        }
    }

    /**
     * Order matters here: the flag is set and EventBus registered before the view is shown, and
     * the conversation goes to the view model before any collector starts. Outside touches don't
     * finish the activity, and dragging is enabled on both the expanded container and the
     * collapsed button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shouldFinishAffinity = true
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        Timber.i("[PHONE_CALL_UI] ACTIVE CONVERSATION CREATED $this")
        Timber.d("[CONVERSATION_START]: on create $this")
        EventBus.getDefault().register(this)
        windowController.show(binding.root)
        setFinishOnTouchOutside(false)
        floatingWidget.enableDragging(binding.callDetailsContainer, binding.expandWidget)
        val conversation = getConversationFromIntent()
        Timber.d("Conversation: $conversation")
        conversationViewModel.onConversationReceived(conversation)
        setupMinimizeListeners()
        setupExpandClickListener()
        setupContactDetailsToggle()
        setupConversationToggle()
        listenToConversationChange()
        initializeProgressBarUi()
        showContactNotFound(conversation)
        setupSaveButton(conversation)
        lifecycleScope.launch {
            Timber.i("[CONVERSATION_START] collect state")
            contactViewModel.navigationChannel.collect {
                Timber.i("[CONVERSATION_START] collected")
                handleNavigationState(it)
            }
        }
    }

    /**
     * Clears the flag so the onClose call below only releases resources and doesn't end the task
     * affinity.
     */
    override fun onDestroy() {
        Timber.i("DESTROYED ACTIVE CONVERSATION ACTIVITY")
        shouldFinishAffinity = false
        onClose()
        super.onDestroy()
    }

    /**
     * Runs the full onClose teardown, including finishAffinity while the flag is set; every
     * handler here runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CloseActiveConversationScreenEvent) {
        Timber.i("[PHONE_CALL_UI] close active conversation!")
        onClose()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MinimizeActiveConversationScreenEvent) {
        Timber.d("[PHONE_CALL_UI] $event $this")
        onEnterCloseZone()
    }

    /**
     * Only hides the root view; nothing is torn down, so ShowActiveConversationScreenEvent can
     * bring it back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HideActiveConversationScreenEvent) {
        Timber.d("[PHONE_CALL_UI] $event $this")
        binding.root.hide()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowActiveConversationScreenEvent) {
        binding.root.show()
    }

    companion object {
        /**
         * Intent extra key under which callers pass the Conversation Parcelable.
         */
        const val CONVERSATION: String = "CONVERSATION"
    }
}
