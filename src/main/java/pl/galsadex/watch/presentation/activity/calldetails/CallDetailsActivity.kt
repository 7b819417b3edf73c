/*
 * Shows one call passed in the intent and lets the user write a note, send it, create a device
 * contact, block the number or close the screen. onCreate reads the intent extras and asks the
 * view model to save or fetch the call. It then observes three view-model streams: the selected
 * call fills the note, details and button fragments, while the sending status and the contact-send
 * result each end in navigateBack. The note and note-button fragments call back into this activity
 * through NoteCallbacks and NoteButtonsViewCallback. The flags openedAfterCall, addingNewContact
 * and backFromNote decide labels, what gets cached and where navigateBack leads.
 */
package pl.galsadex.watch.presentation.activity.calldetails

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat

import android.widget.ImageView
import android.widget.TextView

import pl.galsadex.watch.R
import pl.galsadex.watch.notification2.MessageNotifier
import pl.galsadex.watch.tooltip.ToolTipPreferences
import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.presentation.activity.BaseThemedActivity
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity
import pl.galsadex.watch.presentation.fragment.calldetails.CallDetailsFragment
import pl.galsadex.watch.presentation.fragment.callnote.CallNoteFragment
import pl.galsadex.watch.presentation.fragment.callnote.NoteCallbacks
import pl.galsadex.watch.presentation.fragment.callnotebuttons.CallNoteButtonsFragment
import pl.galsadex.watch.presentation.fragment.callnotebuttons.NoteButtonsViewCallback
import pl.galsadex.watch.utils.device.ContactsHelper
import pl.galsadex.watch.utils.extensions.DelayedActions
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.observeData
import pl.galsadex.watch.utils.extensions.show
import pl.galsadex.watch.utils.extensions.toJson2
import pl.galsadex.watch.data.local.database.entity.SENT

class CallDetailsActivity : BaseThemedActivity(), NoteButtonsViewCallback, NoteCallbacks {

    /**
     * Created on first access, which is the trimCallRegistryCache call in onCreate.
     */
    private val viewModel by lazy { obtainViewModel(CallDetailsViewModel::class.java) }
    /**
     * Both fragment fields are assigned in onCreate from fragments declared in the layout, so they
     * must not be read before that point.
     */
    private lateinit var callNoteButtonsFragment: CallNoteButtonsFragment
    private lateinit var callNoteFragment: CallNoteFragment
    private var openedAfterCall = false
    /**
     * Set only by onEditRequested, so that leaving through the edit button does not cache the note
     * in onNoteSaved.
     */
    private var backFromNote = false
    private var addingNewContact = false
    /**
     * These getters call findViewById on every access and never cache the view.
     */
    private val backButton get() = findViewById<ImageView>(R.id.backButton)
    private val phoneNumberText get() = findViewById<TextView>(R.id.phoneNumberText)
    private val callImage get() = findViewById<View>(R.id.callImage)
    private val callDetailsFragmentContainer get() = findViewById<View>(R.id.callDetailsFragmentContainer)
    private val phoneNumberContainer get() = findViewById<View>(R.id.phoneNumberContainer)
    private val progress get() = findViewById<View>(R.id.progress)
    private val container get() = findViewById<View>(R.id.container)
    private val callNoteButtonsContainer get() = findViewById<View>(R.id.callNoteButtonsContainer)
    private val root_frame get() = findViewById<View>(R.id.root_frame)
    private val actionButtonText get() = findViewById<TextView>(R.id.actionButtonText)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call_details)
        viewModel.trimCallRegistryCache()

        backButton.setOnClickListener { navigateBack(false) }

        // When true, the back button shows a close icon and navigateBack may finish the whole task
        // instead of popping this screen.
        openedAfterCall = intent.getBooleanExtra("opened_after_call", false)
        addingNewContact = intent.getBooleanExtra("adding_new_contact", false)
        when (openedAfterCall) {
            true -> backButton.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_close)
            )
            else -> {}
        }

        // The cast throws if the "call" extra is missing or is not a CallEntity, so every caller
        // must supply it.
        val callEntity = intent.getParcelableExtra<Parcelable>("call") as CallEntity
        timber.log.Timber.d("callEntity %s", callEntity.toJson2())
        phoneNumberText.text = callEntity.phoneNumber
        callImage.setOnClickListener {
            val callIntent = Intent(Intent.ACTION_DIAL)
            callIntent.data = Uri.parse("tel:${callEntity.phoneNumber}")
            startActivity(callIntent)
        }

        // Either branch leaves the progress view up until the selected-call observer or the
        // send-result observer hides it.
        if (intent.getBooleanExtra("fetched", false)) {
            viewModel.saveCall(callEntity)
        } else {
            viewModel.fetchCallDetails(callEntity)
        }

        // The cast fails if the layout does not hold a CallNoteButtonsFragment under this id; the
        // same holds for the two lookups below.
        callNoteButtonsFragment = supportFragmentManager.findFragmentById(R.id.callNoteButtonsFragment) as CallNoteButtonsFragment
        callNoteButtonsFragment.setCallback(this)

        callNoteFragment = supportFragmentManager.findFragmentById(R.id.callNoteFragment) as CallNoteFragment
        callNoteFragment.setCallback(this)

        val callDetailsFragment = supportFragmentManager.findFragmentById(R.id.callDetailsFragment) as CallDetailsFragment

        // The label and the layout switch use the registration state of the intent's callEntity,
        // while the fragments are filled from the observed call.
        viewModel.getSelectedCall().observeData(this) { call ->

            // Label and layout follow the registration state of the call passed in the intent
            setActionButtonText(callEntity.registered, addingNewContact = addingNewContact)

            if (callEntity.registered.not()) {
                callDetailsFragmentContainer.hide()
                phoneNumberContainer.show()
            }

            // While adding a new contact, the observed call is not stored in the registry cache.
            if (addingNewContact.not()) {
                viewModel.storeCallRegistryCache(call)
            }

            showCallContent()
            timber.log.Timber.d("set call entity from cache")
            callNoteFragment.setCallEntity(call)
            callDetailsFragment.showEntity(call)
            // The buttons treat the call as registered when it is registered or when remote
            // configuration disables private registration.
            callNoteButtonsFragment.updateRegistryState(call.registered || viewModel.remoteConfigurationRepository.isTrackerPrivateRegisterDisabled())
            if (addingNewContact) {
                callNoteButtonsFragment.hideNeverRegister()
            }
        }

        // On success the call's start time is returned to the caller as "call_started_at", the
        // same result onDismissRequested gives.
        viewModel.getSendingStatus().observeData(this) { success ->
            if (success) {
                val intent = Intent()
                intent.putExtra("call_started_at", viewModel.getSelectedCall().value?.start)
                setResult(Activity.RESULT_OK, intent)
                navigateBack(true)
            } else if (!success) {
                MessageNotifier().showError(this, getString(R.string.error))
            }
        }

        viewModel.getSendResult().observeData(this) { success ->

            progress.hide()

            if (success) {
                MessageNotifier().showSuccess(this, getString(R.string.contact_created_success))
                try {
                    // Waits 1500 ms so the success message stays visible before the screen closes.
                    DelayedActions.runDelayed(1500) {
                        navigateBack(true)
                    }
                } catch (e: Exception) {
                    timber.log.Timber.e(e)
                }
            } else {
                MessageNotifier().showError(this, getString(R.string.contact_created_error))
            }
        }

        if (ToolTipPreferences().shouldShowToolTip()) {
            val observer = root_frame.viewTreeObserver
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnGlobalFocusChangeListener {
                override fun onGlobalLayout() {
                    root_frame.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }

                override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
                }
            })
        }
    }

    /**
     * addingNewContact overrides the registration state; for example (registered=true,
     * adding=false) gives the note label and (false, false) gives the create-contact label.
     */
    private fun setActionButtonText(registered: Boolean, addingNewContact: Boolean) {

        if (addingNewContact) {
            actionButtonText.text = getString(R.string.add_contact)
            return
        }

        if (registered) {
            actionButtonText.text = getString(R.string.note)
        } else {
            actionButtonText.text = getString(R.string.create_contact)
        }
    }

    private fun showCallContent() {
        // Tapping the content area asks the note fragment to save the current note.
        container.setOnClickListener {
            callNoteFragment.saveNote()
        }
        progress.hide()
        container.show()
        callNoteButtonsContainer.show()
    }

    override fun onNoteSaved() {
        // The note is cached only when the user is not leaving through edit and no send is in
        // progress.
        if (!backFromNote && viewModel.isSending().not()) {
            viewModel.insertNoteCache(callNoteFragment.buildNoteCache())
        }
    }

    override fun onBackPressed() {
        navigateBack(false)
    }

    /**
     * Worked cases: opened after a call and not saved finishes and removes the task; saved with 0
     * pending calls does the same. Saved with 2 pending clears the affinity and opens
     * NavigationActivity on a fresh task. Any case not opened after a call falls through to normal
     * back handling.
     */
    private fun navigateBack(saved: Boolean) {
        val callsToLabel = viewModel.countPendingCalls()
        timber.log.Timber.i("stack navigateBack saved: ${saved} openedAfterCall: $openedAfterCall")
        if (openedAfterCall && (!saved || callsToLabel == 0)) {
            setResult(Activity.RESULT_CANCELED)
            finishAndRemoveTask()
            return
        }
        if (openedAfterCall && callsToLabel > 0) {
            setResult(Activity.RESULT_CANCELED)
            finishAffinity()
            val intent = Intent(this, NavigationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timber.log.Timber.d("destroyed call details activity")

    }

    override fun onPause() {
        super.onPause()
        timber.log.Timber.d("paused call details activity")
    }

    override fun onResume() {
        super.onResume()
        // The navigation bar colour and icon contrast are reapplied on resume and on each focus
        // change, so they follow the current dark-mode setting.
        setNavBarColor(R.color.default_screen_background_color)
        setLightNavigationBar(isDarkModeEnabled().not())
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        setNavBarColor(R.color.default_screen_background_color)
        setLightNavigationBar(isDarkModeEnabled().not())
    }

    override fun onSaveNoteRequested() {
        // Nothing happens when the note fragment holds no call entity.
        val callEntity = getCallNoteEntity() ?: return

        val createContact = {
            if (addingNewContact) {
                if (callEntity.createContact) {
                    createContactFor(callEntity)
                }
                progress.show()
                viewModel.sendContact(callEntity)
            }
        }

        // Adding a new contact skips the purpose check and sendCall; its outcome arrives through
        // the getSendResult observer.
        if (addingNewContact) {
            createContact()
            return
        }

        if (callEntity.conversationPurposeIsAvailable) {

            // When a purpose is offered and the call must reach the CRM first or is unregistered,
            // sending is blocked unless needsCallPurpose is true; for example, a null purpose with
            // a non-empty purpose list shows the error and returns.
            if ((callEntity.mustBeSendToCrmFirst || !callEntity.registered) && needsCallPurpose(callEntity).not()) {
                MessageNotifier().showError(this, getString(R.string.choose_call_purpose))
                return
            }
        }

        if (callEntity.createContact) {
            createContactFor(callEntity)
        }

        timber.log.Timber.d("Auto sender: %s", callEntity.autoSender)

        // The outcome of this send arrives through the getSendingStatus observer.
        viewModel.sendCall(callEntity)
    }

    /**
     * Returns true when the view model reports no conversation purposes or the call already has
     * one.
     */
    private fun needsCallPurpose(callEntity: CallEntity): Boolean {
        return viewModel.isConversationPurposeEmpty() || callEntity.conversationPurpose != null
    }

    private fun createContactFor(callEntity: CallEntity) {
        createContactFromCall(callEntity)
    }

    override fun onEditRequested() {
        // Setting the flag before going back keeps onNoteSaved from caching the note during the
        // exit.
        backFromNote = true
        onBackPressed()
    }

    override fun onShowDefaultRequested() {
        timber.log.Timber.d("blackListPhoneNumber")
        // Blocks the number of the note fragment's current call; does nothing when there is none.
        getCallNoteEntity()?.let {
            viewModel.blockNumber(it)
        }
    }

    /**
     * Closes the screen with RESULT_OK and the call's start time, as a successful send does, then
     * navigates back as saved.
     */
    override fun onDismissRequested() {
        timber.log.Timber.d("closeScreen")
        val intent = Intent()
        intent.putExtra("call_started_at", viewModel.getSelectedCall().value?.start)
        setResult(Activity.RESULT_OK, intent)
        navigateBack(true)
    }

    override fun onNeverRegisterRequested() {
        timber.log.Timber.d("ignoreNote")
        // Marks the call as SENT so that no note is asked for it.
        getCallNoteEntity()?.let {
            viewModel.updateCallStatus(it, SENT)
        }
    }

    override fun onNoteCleared() {
        timber.log.Timber.d("")
    }

    /**
     * Looks up the note fragment again by id instead of using the field, and returns its entity or
     * null.
     */
    private fun getCallNoteEntity(): CallEntity ?{
        return (supportFragmentManager.findFragmentById(R.id.callNoteFragment) as CallNoteFragment).getCallEntity()
    }



    private fun createContactFromCall(callEntity: CallEntity) {

        // A device contact is created only when no contact with this phone number exists.
        val contact = ContactsHelper.findContactByPhone(callEntity.phoneNumber, contentResolver)

        if (contact != null) {
            return
        }

        // If the first name already contains the last name, it is used alone; for example "Ann
        // Lee"/"Lee" gives "Ann Lee", and "Ann"/"Lee" also gives "Ann Lee". An empty last name is
        // always contained, so the first name is used alone.
        val displayName = if (callEntity.firstName.contains(callEntity.lastName)) callEntity.firstName else "${callEntity.firstName} ${callEntity.lastName}"

        val appContext = applicationContext
        // The contact is written through the application context, with company, note and email
        // taken from the call.
        ContactsHelper.addContact(
            appContext,
            callEntity.phoneNumber,
            displayName,
            callEntity.companyName,
            callEntity.note,
            callEntity.email
        )
    }
}
