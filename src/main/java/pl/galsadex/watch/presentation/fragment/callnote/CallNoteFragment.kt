/*
 * Shows the editing form for one call note: contact inputs, a free-text note, and cards that pin
 * listings, seekers and chances, pick a contact source and conversation purpose, and define a
 * general listing, search or chance. Data moves in a loop: inputs and dialogs hand their picks to
 * CallNoteViewModel setters, the view model publishes the resulting CallEntity through
 * entitySubject, and processCallEntity redraws every card from that entity. onViewCreated
 * subscribes first and only then passes the "call" argument to the view model. The host reads the
 * form back through getCallEntity or buildNoteCache, which merge the current input text via
 * buildCallEntity, and must call setCallback before the view is destroyed, since onDestroyView and
 * saveNote use the callback without checking it.
 */
package pl.galsadex.watch.presentation.fragment.callnote

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.disposables.Disposable
import timber.log.Timber
import pl.galsadex.watch.R
import pl.galsadex.watch.notification2.MessageNotifier
import pl.galsadex.watch.propertytypes.PropertyTypes
import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.data.local.database.entity.ConversationPurposeEntity
import pl.galsadex.watch.data.local.database.entity.NoteCache
import pl.galsadex.watch.domain.model.chance.Chance
import pl.galsadex.watch.domain.model.chance.CreateChance
import pl.galsadex.watch.domain.model.conversationpurpose.ConversationPurposeDomain
import pl.galsadex.watch.domain.model.listing.Listing
import pl.galsadex.watch.domain.model.property.Property
import pl.galsadex.watch.domain.model.remoteconfig.ContactSource
import pl.galsadex.watch.domain.model.seeker.Seeker
import pl.galsadex.watch.domain.model.source.ContactSourceDomain
import pl.galsadex.watch.base.ui.BaseFragment
import pl.galsadex.watch.chance.dialog.CreateChanceDialog
import pl.galsadex.watch.pintochances.PinToChancesDialog
import pl.galsadex.watch.pintolisting.PinToListingDialog
import pl.galsadex.watch.property.dialog.PropertyMultiChoiceDialog
import pl.galsadex.watch.dialog.purpose.ConversationPurposeDialog
import pl.galsadex.watch.seeking.dialog.PinToSeekingDialog
import pl.galsadex.watch.contactsource.dialog.ContactSourceDialog
import pl.galsadex.watch.utils.device.ContactsHelper
import pl.galsadex.watch.utils.customview.AppTextView
import pl.galsadex.watch.utils.extensions.addAfterTextChangedListener
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.setGone
import pl.galsadex.watch.utils.extensions.setVisible
import pl.galsadex.watch.utils.extensions.show
import pl.galsadex.watch.utils.extensions.toJson
import pl.galsadex.watch.utils.extensions.toPrettyJson

class CallNoteFragment : BaseFragment() {
    /**
     * Resolved on first access instead of at construction, so getViewModel is not called until a
     * lifecycle method or click first needs it.
     */
    private val viewModel by lazy {
        getViewModel(CallNoteViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_call_note
    }

    /**
     * Host listener set through setCallback; onDialogDismiss checks that it is initialized, but
     * onDestroyView and saveNote call it directly and throw UninitializedPropertyAccessException
     * if it was never set.
     */
    private lateinit var callback: NoteCallbacks
    /**
     * Assigned in onAttach by casting the context, then used as the Context for every dialog and
     * drawable lookup; a host that is not an AppCompatActivity fails with ClassCastException on
     * attach.
     */
    private lateinit var activity: AppCompatActivity
    /**
     * Subscription created in observeCallEntity; onDestroyView disposes it only when it was
     * initialized.
     */
    private lateinit var callDisposable: Disposable

    /**
     * Reads the five text inputs, using "" when a TextInputLayout has no EditText, and passes them
     * to updateCallEntity; the nullable result is returned as the view model gives it, so callers
     * must handle null.
     */
    private fun buildCallEntity(): CallEntity? {
        val name = requireView()
            .findViewById<TextInputLayout>(R.id.nameInput)
            .editText?.text?.toString() ?: ""
        val surname = requireView()
            .findViewById<TextInputLayout>(R.id.surnameInput)
            .editText?.text?.toString() ?: ""
        val email = requireView()
            .findViewById<TextInputLayout>(R.id.emailInput)
            .editText?.text?.toString() ?: ""
        val companyName = requireView()
            .findViewById<TextInputLayout>(R.id.companyInput)
            .editText?.text?.toString() ?: ""
        val note = requireView()
            .findViewById<TextInputLayout>(R.id.noteInput)
            .editText?.text?.toString() ?: ""
        return viewModel.updateCallEntity(name, surname, email, companyName, note)
    }

    private fun setListingResults(listings: List<Listing>) {
        viewModel.setPinnedListings(listings)
    }

    private fun setListingValue(properties: List<Property>) {
        viewModel.setGeneralListing(properties)
    }

    /**
     * Collapses the name, surname, email and company inputs together; the note input is not
     * touched, so it stays visible even for registered calls.
     */
    private fun hideInputs(hide: Boolean) {
        Timber.d("HIDE INPUTS: $hide")
        val nameInput = requireView().findViewById<TextInputLayout>(R.id.nameInput)
        nameInput.setGone(hide)
        val surnameInput = requireView().findViewById<TextInputLayout>(R.id.surnameInput)
        surnameInput.setGone(hide)
        val emailInput = requireView().findViewById<TextInputLayout>(R.id.emailInput)
        emailInput.setGone(hide)
        val companyInput = requireView().findViewById<TextInputLayout>(R.id.companyInput)
        companyInput.setGone(hide)
    }

    /**
     * The click handler builds the dialog's starting list from pinned chances only, opens the
     * dialog and then hands it the list; when nothing is pinned, restoreDefaultChancesList fills
     * the dialog with all chances instead.
     */
    private fun bindChancesPicker() {
        val chancesContainer = requireView().findViewById<FrameLayout>(R.id.pinToChancesContainer)
        chancesContainer.setOnClickListener {
            val chances = ArrayList<Chance>()
            val pinnedChances = viewModel.pinnedChances
            if (!pinnedChances.isNullOrEmpty()) {
                // sortedBy on a Boolean puts false before true, so enabled chances come first and
                // disabled ones last; the sort is stable, so equal entries keep their pinned
                // order.
                chances.addAll(pinnedChances.sortedBy { it.disabled })
            }
            // show must run before setChances, since the list is handed to a dialog that is
            // already open; selections come back through setChances, searches through
            // searchChances.
            chancesDialog.show(
                activity,
                ::onDialogDismiss,
                ::searchChances,
                ::restoreDefaultChancesList,
                viewModel.viewModelScope
            )
            chancesDialog.setChances(activity, chances, ::setChances)
            if (chances.isEmpty()) {
                restoreDefaultChancesList()
            }
        }
    }

    /**
     * Null or empty list draws the placeholder text with the empty style; otherwise the text comes
     * from formatChanceSygns and the card gets the pinned style. The other update* methods follow
     * the same two-state pattern.
     */
    private fun updatePinToChances(pinnedChances: List<Chance>?) {
        if (pinnedChances == null || pinnedChances.isEmpty()) {
            val pinToChancesText = requireView().findViewById<AppTextView>(R.id.pinToChancesText)
            pinToChancesText.text = getString(R.string.pin_to_chances)
            val background = requireView().findViewById<ImageView>(R.id.pinToChancesBackground)
            val icon = requireView().findViewById<ImageView>(R.id.pinToChancesIcon)
            showEmptyStyle(background, icon)
        } else {
            val pinToChancesText = requireView().findViewById<AppTextView>(R.id.pinToChancesText)
            pinToChancesText.text = viewModel.formatChanceSygns(pinnedChances)
            val background = requireView().findViewById<ImageView>(R.id.pinToChancesBackground)
            val icon = requireView().findViewById<ImageView>(R.id.pinToChancesIcon)
            showPinnedStyle(background, icon)
        }
    }

    private fun updatePinToListing(pinnedListings: List<Listing>?) {
        if (pinnedListings == null || pinnedListings.isEmpty()) {
            val pinToListingText = requireView().findViewById<AppTextView>(R.id.pinToListingText)
            pinToListingText.text = getString(R.string.pin_to_listing)
            val background = requireView().findViewById<ImageView>(R.id.pinToListingBackground)
            val icon = requireView().findViewById<ImageView>(R.id.pinToListingIcon)
            showEmptyStyle(background, icon)
        } else {
            val pinToListingText = requireView().findViewById<AppTextView>(R.id.pinToListingText)
            pinToListingText.text = viewModel.formatListingSignatures(pinnedListings)
            val background = requireView().findViewById<ImageView>(R.id.pinToListingBackground)
            val icon = requireView().findViewById<ImageView>(R.id.pinToListingIcon)
            showPinnedStyle(background, icon)
        }
    }

    private fun updatePinToSeeking(pinnedSeekers: List<Seeker>?) {
        if (pinnedSeekers == null || pinnedSeekers.isEmpty()) {
            val textView = requireView().findViewById<AppTextView>(R.id.pinToSeekingText)
            textView.text = getString(R.string.pin_to_seeking)
            val background = requireView().findViewById<ImageView>(R.id.pinToSeekingBackground)
            val icon = requireView().findViewById<ImageView>(R.id.pinToSeekingIcon)
            showEmptyStyle(background, icon)
        } else {
            val textView = requireView().findViewById<AppTextView>(R.id.pinToSeekingText)
            textView.text = viewModel.formatSeekerSignatures(pinnedSeekers)
            val background = requireView().findViewById<ImageView>(R.id.pinToSeekingBackground)
            val icon = requireView().findViewById<ImageView>(R.id.pinToSeekingIcon)
            showPinnedStyle(background, icon)
        }
    }

    /**
     * Kept as a field and reused on every open, so onPause can dismiss whatever instance is
     * showing.
     */
    private val purposeDialog: ConversationPurposeDialog = ConversationPurposeDialog()
    /**
     * The purpose card is hidden when the entity says purposes are unavailable or when the view
     * model has no purposes; otherwise it is shown and a click opens the dialog preselected with
     * the current purpose.
     */
    private fun setPurposeField(isAvailable: Boolean) {
        Timber.d("setPurposeField $isAvailable")
        if (!isAvailable) {
            val container = requireView().findViewById<FrameLayout>(R.id.purposeContainer)
            container.hide()
            return
        }
        val purposes = viewModel.conversationPurposeRepositories
        if (purposes.isNullOrEmpty()) {
            val container = requireView().findViewById<FrameLayout>(R.id.purposeContainer)
            container.hide()
            return
        }
        val container = requireView().findViewById<FrameLayout>(R.id.purposeContainer)
        container.show()
        container.setOnClickListener {
            Timber.i("test")
            val purpose =
                viewModel.conversationPurposeRepository.getById(viewModel.conversationPurpose?.id)
            purposeDialog.show(
                activity,
                purposes,
                purpose,
                ::setConversationPurpose,
                ::onDialogDismiss
            )
        }
    }

    /**
     * Dialog result callback; the whole list replaces the view model's pinned seekers rather than
     * being added to them.
     */
    private fun setSeeker(seekers: List<Seeker>) {
        Timber.d("set seeker: %s", seekers.toPrettyJson())
        viewModel.setPinnedSeekers(seekers)
    }

    /**
     * Remote configuration decides whether the create-search card exists at all; when it is
     * enabled, a click opens the property dialog for seeking.
     */
    private fun bindCreateSeeking() {
        if (!viewModel.remoteConfigurationRepository.isCreateSeekerEnabled()) {
            val createSeeking = requireView().findViewById<FrameLayout>(R.id.createSeeking)
            createSeeking.hide()
            return
        }
        val createSeeking = requireView().findViewById<FrameLayout>(R.id.createSeeking)
        createSeeking.show()
        createSeeking.setOnClickListener {
            openCreateSearch()
        }
    }

    private fun setSeekingValue(properties: List<Property>) {
        viewModel.setGeneralSeeking(properties)
    }

    /**
     * Converts the configuration's ContactSource to the domain type, keeping the same id and name.
     */
    private fun setSource(info: ContactSource) {
        viewModel.setContactSource(ContactSourceDomain(info.id, info.name))
    }

    /**
     * A source whose name is empty is drawn the same as no source at all.
     */
    private fun updateSource(info: ContactSourceDomain?) {
        if (info == null || info.name.isEmpty()) {
            val sourceText = requireView().findViewById<AppTextView>(R.id.sourceText)
            sourceText.text = getString(R.string.set_source)
            val background = requireView().findViewById<ImageView>(R.id.sourceBackground)
            val icon = requireView().findViewById<ImageView>(R.id.sourceCardIcon)
            showEmptyStyle(background, icon)
        } else {
            val sourceText = requireView().findViewById<AppTextView>(R.id.sourceText)
            sourceText.text = info.name
            val background = requireView().findViewById<ImageView>(R.id.sourceBackground)
            val icon = requireView().findViewById<ImageView>(R.id.sourceCardIcon)
            showPinnedStyle(background, icon)
        }
    }

    /**
     * Each emitted entity redraws the whole form. Errors are only logged, and after onError an Rx
     * subscription receives no further items, so the form would stop updating.
     */
    private fun observeCallEntity() {
        callDisposable = viewModel.entitySubject.subscribe({
            processCallEntity(it)
        }, {
            Timber.e("observe call entity error: %s", it.message)
        })
    }

    /**
     * Two separate instances of the same dialog type: this one edits the general listing, the next
     * one the general search.
     */
    private val createPropertyDialog = PropertyMultiChoiceDialog()
    private val createSearchDialog = PropertyMultiChoiceDialog()
    private val sourceDialog = ContactSourceDialog()
    /**
     * Hidden when remote configuration disables contact sources or the view model has none;
     * otherwise a click opens the dialog preselected with the configuration entry matching the
     * current source id, and the pick comes back through setSource.
     */
    private fun bindSourcePicker() {
        Timber.d("sourceContainer")
        val sources = viewModel.contactSources
        if (!viewModel.remoteConfigurationRepository.isContactSourceEnabled() || sources.isEmpty()) {
            val input = requireView().findViewById<FrameLayout>(R.id.sourceContainer)
            input.hide()
            return
        }
        val input = requireView().findViewById<FrameLayout>(R.id.sourceContainer)
        input.show()
        input.setOnClickListener {
            val selectedSourceDomain = viewModel.contactSource
            sourceDialog.show(
                activity,
                sources,
                viewModel.remoteConfigurationRepository.findContactSource(selectedSourceDomain?.id),
                ::setSource,
                ::onDialogDismiss
            )
        }
    }

    private val listingsDialog = PinToListingDialog()
    /**
     * Visibility follows the remote configuration, but the click listener is bound either way. The
     * starting list holds pinned listings, enabled ones first, followed by specific listings not
     * already in it; contains relies on Listing equality. Example: pinned [A disabled, B],
     * specific [B, C] gives [B, A, C].
     */
    private fun bindPingToListing() {
        val pinToListingContainer =
            requireView().findViewById<FrameLayout>(R.id.pingToListingContainer)
        pinToListingContainer.setVisible(viewModel.remoteConfigurationRepository.isSearchListingEnabled())
        pinToListingContainer.setOnClickListener {
            val listings = ArrayList<Listing>()
            val pinnedListings = viewModel.pinnedListings.orEmpty()
            if (pinnedListings.isNotEmpty()) {
                listings.addAll(pinnedListings.sortedBy { it.disabled })
            }
            val specificListings = viewModel.specificListings
            specificListings?.forEach {
                if (!listings.contains(it)) {
                    listings.add(it)
                }
            }
            listingsDialog.show(
                activity,
                ::onDialogDismiss,
                ::searchListings,
                ::restoreDefaultListingList,
                viewModel.viewModelScope
            )
            // Called after show, so the dialog is already open when the list arrives; an empty
            // list falls back to restoreDefaultListingList.
            listingsDialog.setListings(activity, listings, ::setListingResults)
            if (listings.isEmpty()) {
                restoreDefaultListingList()
            }
        }
    }

    /**
     * Every dialog in this fragment reports its dismissal here, and the host is told the note was
     * cleared only when a callback has been set.
     */
    private fun onDialogDismiss() {
        Timber.d("onDialogDismiss")
        if (::callback.isInitialized) {
            callback.onNoteCleared()
        }
    }

    private var chancesDialog = PinToChancesDialog()
    private val seekersDialog = PinToSeekingDialog()
    /**
     * Mirrors bindPingToListing for seekers: pinned seekers, enabled ones first, then specific
     * seekings not already present, with an empty list falling back to the defaults.
     */
    private fun bindPinToSeeking() {
        val pinToSeekingContainer =
            requireView().findViewById<FrameLayout>(R.id.pinToSeekingContainer)
        pinToSeekingContainer.setVisible(viewModel.remoteConfigurationRepository.isSearchSeekerEnabled())
        pinToSeekingContainer.setOnClickListener {
            val seekers = ArrayList<Seeker>()
            val pinnedSeekers = viewModel.pinnedSeekers.orEmpty()
            if (pinnedSeekers.isNotEmpty()) {
                seekers.addAll(pinnedSeekers.sortedBy { it.disabled })
            }
            val specificSeekings = viewModel.specificSeekings
            specificSeekings?.forEach {
                if (!seekers.contains(it)) {
                    seekers.add(it)
                }
            }
            seekersDialog.show(
                activity,
                ::onDialogDismiss,
                ::searchSeekers,
                ::restoreDefaultSeekersList,
                viewModel.viewModelScope
            )
            seekersDialog.setSeekers(activity, seekers, ::setSeeker)
            if (seekers.isEmpty()) {
                restoreDefaultSeekersList()
            }
        }
    }

    /**
     * Resets the listings dialog to its default list before showing the error, so results from the
     * failed query are replaced.
     */
    private fun onSearchError() {
        restoreDefaultListingList()
        MessageNotifier().showError(activity, getString(R.string.search_error))
    }

    private fun onChancesSearchError() {
        restoreDefaultChancesList()
        MessageNotifier().showError(activity, getString(R.string.search_error))
    }

    private fun onSeekersSearchError() {
        restoreDefaultSeekersList()
        MessageNotifier().showError(activity, getString(R.string.search_error))
    }

    /**
     * Success callback of viewModel.searchChances; the results replace the dialog's list.
     */
    private fun populateChancesSearch(listings: List<Chance>) {
        chancesDialog.updateResults(listings)
    }

    private val createChanceDialog = CreateChanceDialog()
    /**
     * Opens the dialog prefilled with the given name; confirming sends the edited CreateChance to
     * setChance.
     */
    private fun openCreateChance(name: String) {
        createChanceDialog.showDialog(
            activity,
            CreateChance(name),
            ::setChance,
            ::onDialogDismiss
        )
    }

    private fun populateListingsSearch(listings: List<Listing>) {
        listingsDialog.updateListings(listings)
    }

    /**
     * Passes the current general listing as the preselection, so reopening shows earlier choices;
     * the result replaces the general listing through setListingValue.
     */
    private fun openCreateProperty() {
        createPropertyDialog.showDialog(
            getString(R.string.create_property),
            activity,
            PropertyTypes.getListingProperties(activity),
            viewModel.generalListing,
            ::setListingValue,
            ::onDialogDismiss
        )
    }

    private fun populateSeekersSearch(seekers: List<Seeker>) {
        seekersDialog.updateSeekers(seekers)
    }

    /**
     * Same as openCreateProperty, but with seeking properties and the general seeking value.
     */
    private fun openCreateSearch() {
        createSearchDialog.showDialog(
            getString(R.string.create_search),
            activity,
            PropertyTypes.getSeekingProperties(activity),
            viewModel.generalSeeking,
            ::setSeekingValue,
            ::onDialogDismiss
        )
    }

    /**
     * Chooses which cards to draw from two flags. registered=false draws source, contact inputs
     * (shown) and purpose. registered=true with mustBeSendToCrmFirst=true hides the contact inputs
     * and draws purpose but not source. registered=true with mustBeSendToCrmFirst=false redraws
     * only the pin and create cards. A null entity changes nothing.
     */
    private fun processCallEntity(callEntity: CallEntity?) {
        Timber.d(
            "processCallEntity registered: %s | mustBeSendToCrmFirst: %s",
            callEntity?.registered,
            callEntity?.mustBeSendToCrmFirst
        )
        if (callEntity != null) {
            // fillInputs writes only into empty inputs, so a later emission does not overwrite
            // what the user typed.
            fillInputs(callEntity)
            if (!callEntity.registered) {
                bindSourcePicker()
                updateSource(callEntity.contactSource)
            }
            if (!callEntity.registered || callEntity.mustBeSendToCrmFirst) {
                hideInputs(callEntity.registered)
                updatePurpose(callEntity.conversationPurpose)
                setPurposeField(callEntity.conversationPurposeIsAvailable)
            }
            fillCallEntityFields()
            bindPingToListing()
            updatePinToListing(callEntity.pinnedListings)
            bindPinToSeeking()
            updatePinToSeeking(callEntity.pinnedSeekers)
            bindChancesPicker()
            updatePinToChances(callEntity.pinnedChances)
            bindCreateSeeking()
            updateSeekingPins(callEntity.generalSeeking)
            bindCreateListing()
            updateListingPins(callEntity.generalListing)
            bindCreateChance()
            updateChanceName(callEntity.chanceName)
        }
    }

    /**
     * Rebuilds the seekers dialog list from specificSeekings, setting selected on each item whose
     * signature matches a pinned seeker. Example: specific [S1, S2] with pinned [S2] gives [S1, S2
     * selected]. Pinned seekers missing from the specific list are not included, and selected is
     * only ever set to true, never cleared.
     */
    private fun restoreDefaultSeekersList() {
        val listings = ArrayList<Seeker>()
        val pinnedSeekers = viewModel.pinnedSeekers
        val specificSeekings = viewModel.specificSeekings
        specificSeekings?.forEach { seeking ->
            pinnedSeekers?.forEach { seeker ->
                if (seeker.signature == seeking.signature) {
                    // Mutates the item held in the view model's list, so the flag persists for
                    // later calls.
                    seeking.selected = true
                }
            }
            listings.add(seeking)
        }
        seekersDialog.updateSeekers(listings)
    }

    /**
     * Same rebuild as restoreDefaultSeekersList, applied to specific listings and matched by
     * signature.
     */
    private fun restoreDefaultListingList() {
        Timber.d("ds")
        val listings = ArrayList<Listing>()
        val pinnedListings = viewModel.pinnedListings
        val specificListings = viewModel.specificListings
        specificListings?.forEach { listing ->
            pinnedListings?.forEach { pinnedListing ->
                if (pinnedListing.signature == listing.signature) {
                    listing.selected = true
                }
            }
            listings.add(listing)
        }
        listingsDialog.updateListings(listings)
    }

    /**
     * Starts from all of the view model's chances rather than a specific subset, and matches
     * pinned chances by id instead of signature.
     */
    private fun restoreDefaultChancesList() {
        val chances = ArrayList<Chance>()
        val pinnedChances = viewModel.pinnedChances
        val allChances = viewModel.chances
        allChances?.forEach { chance ->
            pinnedChances?.forEach { pinned ->
                if (pinned.id == chance.id) {
                    chance.selected = true
                }
            }
            chances.add(chance)
        }
        chancesDialog.updateResults(chances)
    }

    /**
     * Query typed in the chances dialog; results go to populateChancesSearch and a failure goes to
     * onChancesSearchError.
     */
    private fun searchChances(s: String) {
        viewModel.searchChances(s, ::populateChancesSearch, ::onChancesSearchError)
    }

    private fun setChances(chances: List<Chance>) {
        Timber.d("set chances: %s", chances.toPrettyJson())
        viewModel.setPinnedChances(chances)
    }

    private fun searchListings(s: String) {
        viewModel.searchListings(s, ::populateListingsSearch, ::onSearchError)
    }

    private fun searchSeekers(s: String) {
        viewModel.searchSeekers(s, ::populateSeekersSearch, ::onSeekersSearchError)
    }

    /**
     * Reads the latest entity from entitySubject directly. The switch is set from createContact
     * without animating; it is shown only when ContactsHelper finds no contact for the phone
     * number, and toggling it writes straight onto that entity object.
     */
    private fun fillCallEntityFields() {
        val callEntity = viewModel.entitySubject.value
        if (callEntity != null) {
            val createContactSwitch =
                requireView().findViewById<SwitchCompat>(R.id.createContactSwitch)
            createContactSwitch?.isChecked = callEntity.createContact
            // Skips the thumb animation so a programmatic state change shows at once.
            createContactSwitch?.jumpDrawablesToCurrentState()
            val phoneNumber = callEntity.phoneNumber
            val contentResolver = activity.contentResolver
            val contactByPhone =
                ContactsHelper.findContactByPhone(phoneNumber, contentResolver)
            if (contactByPhone == null) {
                createContactSwitch?.show()
                // setOnCheckedChangeListener replaces any earlier listener, so each emission
                // rebinds the switch to the newest entity.
                createContactSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
                    callEntity.createContact = isChecked
                }
            } else {
                createContactSwitch?.hide()
            }
        }
    }

    /**
     * Converts the dialog's entity into the domain type, keeping the same id and name, before
     * handing it to the view model.
     */
    private fun setConversationPurpose(entity: ConversationPurposeEntity) {
        viewModel.setConversationPurpose(ConversationPurposeDomain(entity.id, entity.name))
    }

    /**
     * A purpose with an empty name is drawn as unset, the same as null.
     */
    private fun updatePurpose(purpose: ConversationPurposeDomain?) {
        if (purpose == null || purpose.name.isEmpty()) {
            val purposeText = requireView().findViewById<AppTextView>(R.id.purposeText)
            purposeText.text = getString(R.string.set_conversation_purpose)
            val background = requireView().findViewById<ImageView>(R.id.purposeBackground)
            val icon = requireView().findViewById<ImageView>(R.id.purposeCardIcon)
            showEmptyStyle(background, icon)
        } else {
            val purposeText = requireView().findViewById<AppTextView>(R.id.purposeText)
            purposeText.text = purpose.name
            val background = requireView().findViewById<ImageView>(R.id.purposeBackground)
            val icon = requireView().findViewById<ImageView>(R.id.purposeCardIcon)
            showPinnedStyle(background, icon)
        }
    }

    /**
     * Also sets the pin-to-chances card's visibility from isSearchChanceEnabled, independently of
     * the create switch. The local named pinToSeeking is the create-chance card; when it is
     * enabled, a click opens the dialog with the view model's current chance name.
     */
    private fun bindCreateChance() {
        Timber.d(
            "GalsadexConfiguration.isCreateChanceEnabled() %s",
            viewModel.remoteConfigurationRepository.isCreateChanceEnabled()
        )
        val pinToChance = requireView().findViewById<FrameLayout>(R.id.pinToChancesContainer)
        pinToChance.setVisible(viewModel.remoteConfigurationRepository.isSearchChanceEnabled())
        if (!viewModel.remoteConfigurationRepository.isCreateChanceEnabled()) {
            val pinToSeeking = requireView().findViewById<FrameLayout>(R.id.createChance)
            pinToSeeking.hide()
            return
        }
        val pinToSeeking = requireView().findViewById<FrameLayout>(R.id.createChance)
        pinToSeeking.show()
        pinToSeeking.setOnClickListener {
            openCreateChance(viewModel.chanceName)
        }
    }

    /**
     * Stores the dialog result; the card redraws when the next entity is emitted.
     */
    private fun setChance(createChance: CreateChance) {
        viewModel.setChanceName(createChance)
    }

    /**
     * Any non-empty name counts as set and is shown as is; "" shows the placeholder.
     */
    private fun updateChanceName(chanceName: String) {
        if (chanceName.isEmpty()) {
            val signatures = requireView().findViewById<AppTextView>(R.id.createChanceText)
            signatures.text = getString(R.string.create_chance)
            val background = requireView().findViewById<ImageView>(R.id.createChanceBackground)
            val icon = requireView().findViewById<ImageView>(R.id.createChanceIcon)
            showEmptyStyle(background, icon)
        } else {
            val signatures = requireView().findViewById<AppTextView>(R.id.createChanceText)
            signatures.text = chanceName
            val background = requireView().findViewById<ImageView>(R.id.createChanceBackground)
            val icon = requireView().findViewById<ImageView>(R.id.createChanceIcon)
            showPinnedStyle(background, icon)
        }
    }

    /**
     * Gated by remote configuration like bindCreateSeeking; a click opens the listing property
     * dialog.
     */
    private fun bindCreateListing() {
        if (!viewModel.remoteConfigurationRepository.isCreateListingEnabled()) {
            val createListing = requireView().findViewById<FrameLayout>(R.id.createListing)
            createListing.hide()
            return
        }
        val createListing = requireView().findViewById<FrameLayout>(R.id.createListing)
        createListing.show()
        createListing.setOnClickListener {
            openCreateProperty()
        }
    }

    /**
     * The text comes from formatListingNames over the chosen properties; null or empty shows the
     * create-property placeholder.
     */
    private fun updateListingPins(generalListing: List<Property>?) {
        if (generalListing == null || generalListing.isEmpty()) {
            val signatures = requireView().findViewById<AppTextView>(R.id.createListingText)
            signatures.text = getString(R.string.create_property)
            val background =
                requireView().findViewById<ImageView>(R.id.createListingBackground)
            val icon = requireView().findViewById<ImageView>(R.id.createListingIcon)
            showEmptyStyle(background, icon)
        } else {
            val signatures = requireView().findViewById<AppTextView>(R.id.createListingText)
            signatures.text = viewModel.formatListingNames(generalListing)
            val background =
                requireView().findViewById<ImageView>(R.id.createListingBackground)
            val icon = requireView().findViewById<ImageView>(R.id.createListingIcon)
            showPinnedStyle(background, icon)
        }
    }

    /**
     * Same as updateListingPins, for the general seeking properties.
     */
    private fun updateSeekingPins(createSeeking: List<Property>?) {
        if (createSeeking == null || createSeeking.isEmpty()) {
            val signatures = requireView().findViewById<AppTextView>(R.id.createSeekingText)
            signatures.text = getString(R.string.create_search)
            val background =
                requireView().findViewById<ImageView>(R.id.createSeekingBackground)
            val icon = requireView().findViewById<ImageView>(R.id.createSeekingIcon)
            showEmptyStyle(background, icon)
        } else {
            val signatures = requireView().findViewById<AppTextView>(R.id.createSeekingText)
            signatures.text = viewModel.formatSeekingNames(createSeeking)
            val background =
                requireView().findViewById<ImageView>(R.id.createSeekingBackground)
            val icon = requireView().findViewById<ImageView>(R.id.createSeekingIcon)
            showPinnedStyle(background, icon)
        }
    }

    /**
     * Reacts to text changes rather than focus: empty text gets the bordered background and any
     * text gets the completed one. It does not run at bind time, so the background only changes on
     * the next edit.
     */
    private fun bindFocusBackground(nameInput: TextInputLayout) {
        val editText = nameInput.editText
        editText?.apply {
            addAfterTextChangedListener {
                if (it.isEmpty()) {
                    nameInput.editText!!.background =
                        ContextCompat.getDrawable(activity, R.drawable.input_background_with_border)
                } else {
                    nameInput.editText!!.background =
                        ContextCompat.getDrawable(activity, R.drawable.completed_input_background)
                }
            }
        }
    }

    /**
     * Attaches the background listener to all five inputs, the note included.
     */
    private fun bindInputFocus() {
        val nameInput = requireView().findViewById<TextInputLayout>(R.id.nameInput)
        bindFocusBackground(nameInput)
        val surnameInput = requireView().findViewById<TextInputLayout>(R.id.surnameInput)
        bindFocusBackground(surnameInput)
        val emailInput = requireView().findViewById<TextInputLayout>(R.id.emailInput)
        bindFocusBackground(emailInput)
        val companyInput = requireView().findViewById<TextInputLayout>(R.id.companyInput)
        bindFocusBackground(companyInput)
        val noteInput = requireView().findViewById<TextInputLayout>(R.id.noteInput)
        bindFocusBackground(noteInput)
    }

    /**
     * For each field, a non-empty entity value is copied only into an empty input, so existing
     * text always wins.
     */
    private fun fillInputs(callEntity: CallEntity) {
        Timber.d("callEntity name: ${callEntity.toJson()}")
        if (callEntity.firstName.isNotEmpty()) {
            val editText = requireView().findViewById<TextInputLayout>(R.id.nameInput).editText!!
            if (editText.text.isNullOrEmpty()) {
                //"Twoj ktos" - odrobina kodu zeby nie bylo powtorek
                if (callEntity.firstName.contains(callEntity.lastName)) {
                    // Removes every occurrence of lastName from firstName and keeps the remaining
                    // spaces. Example: firstName "A B" with lastName "B" puts "A " into the name
                    // input.
                    val cuttedName = callEntity.firstName.replace(callEntity.lastName, "")
                    requireView().findViewById<TextInputLayout>(R.id.nameInput).editText!!
                        .setText(cuttedName)
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.nameInput).editText!!
                        .setText(callEntity.firstName)
                }
            }
        }
        if (callEntity.lastName.isNotEmpty()) {
            val editText =
                requireView().findViewById<TextInputLayout>(R.id.surnameInput).editText!!
            if (editText.text.isNullOrEmpty()) {
                requireView().findViewById<TextInputLayout>(R.id.surnameInput).editText!!
                    .setText(callEntity.lastName)
            }
        }
        if (callEntity.email.isNotEmpty()) {
            val editText =
                requireView().findViewById<TextInputLayout>(R.id.emailInput).editText!!
            if (editText.text.isNullOrEmpty()) {
                requireView().findViewById<TextInputLayout>(R.id.emailInput).editText!!
                    .setText(callEntity.email)
            }
        }
        if (callEntity.companyName.isNotEmpty()) {
            val editText =
                requireView().findViewById<TextInputLayout>(R.id.companyInput).editText!!
            if (editText.text.isNullOrEmpty()) {
                requireView().findViewById<TextInputLayout>(R.id.companyInput).editText!!
                    .setText(callEntity.companyName)
            }
        }
        if (callEntity.note.isNotEmpty()) {
            val editText =
                requireView().findViewById<TextInputLayout>(R.id.noteInput).editText!!
            if (editText.text.isNullOrEmpty()) {
                requireView().findViewById<TextInputLayout>(R.id.noteInput).editText!!
                    .setText(callEntity.note)
            }
        }
    }

    /**
     * The cast runs before any dialog or drawable needs the activity field.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.activity = context as AppCompatActivity
    }

    /**
     * Order: the host is told the note is saved, the entity subscription is disposed, the view
     * model's search is cancelled, and the seekers dialog, which onPause leaves open, is
     * dismissed.
     */
    override fun onDestroyView() {
        callback.onNoteSaved()
        if (::callDisposable.isInitialized) {
            callDisposable.dispose()
        }
        viewModel.cancelSearch()
        seekersDialog.dismissDialog()
        super.onDestroyView()
    }

    /**
     * Closes the dialogs opened from this screen so none outlives the visible fragment; the
     * seekers dialog is dismissed in onDestroyView instead.
     */
    override fun onPause() {
        super.onPause()
        createPropertyDialog.dismissDialog()
        createSearchDialog.dismissDialog()
        purposeDialog.dismiss()
        sourceDialog.dismiss()
        listingsDialog.dismissDialog()
        createChanceDialog.dismissDialog()
        chancesDialog.dismiss()
    }

    /**
     * Marks a card as filled, using the pressed background and a done icon.
     */
    private fun showPinnedStyle(background: ImageView, icon: ImageView) {
        background.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pressed_card))
        icon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.baseline_done_green))
    }

    /**
     * Marks a card as not yet set, using the thin gradient background and an add icon.
     */
    private fun showEmptyStyle(background: ImageView, icon: ImageView) {
        background.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.thin_card_gradient))
        icon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_add))
    }

    /**
     * A null context leaves the input method manager null, so nothing happens; a null view passes
     * a null window token.
     */
    private fun hideKeyboard(context: Context?, view: View?) {
        val imm = context?.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager?

        imm?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Uses the fragment's current context and view, both null when it is detached; also bound to
     * taps on the root layout.
     */
    fun hideKeyboard() {
        Timber.d("hide keyboard")
        hideKeyboard(context, view)
    }

    /**
     * The subscription comes first, so the entity pushed by setCallEntity is drawn. For
     * mustBeSendToCrmFirst calls, the create cards and purpose field are bound here as well, and
     * the input background listeners are attached last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeCallEntity()
        val rootLayout = requireView().findViewById<LinearLayout>(R.id.rootLayout)
        rootLayout.setOnClickListener {
            hideKeyboard()
        }
        val callEntity = arguments?.getParcelable<CallEntity>("call")
        if (callEntity != null) {
            setCallEntity(callEntity)
        }
        if (callEntity != null && callEntity.mustBeSendToCrmFirst) {
            bindCreateSeeking()
            bindCreateListing()
            bindCreateChance()
            setPurposeField(callEntity.conversationPurposeIsAvailable)
        }
        bindInputFocus()
    }

    /**
     * Must be called before onDestroyView or saveNote runs.
     */
    fun setCallback(noteViewCallback: NoteCallbacks) {
        this.callback = noteViewCallback
    }

    /**
     * Tells the host that the note was left, which caches it (onNoteSaved).
     */
    fun saveNote() {
        callback.onNoteSaved()
    }

    /**
     * Builds a fresh entity on every call, so it also pushes the current input text into the view
     * model.
     */
    fun getCallEntity(): CallEntity? {
        return buildCallEntity()
    }

    fun setCallEntity(callEntity: CallEntity) {
        viewModel.setCallEntity(callEntity)
    }

    /**
     * Copies the merged entity into a new NoteCache, or returns null when buildCallEntity does.
     * The pinned and specific lists are copied into new mutable lists while keeping the same
     * elements; the general listing, general seeking and other values are assigned as they are,
     * and null lists stay null.
     */
    fun buildNoteCache(): NoteCache? {
        return buildCallEntity()?.run {
            NoteCache().also {
                it.phoneNumber = phoneNumber
                it.firstName = firstName
                it.start = start
                it.lastName = lastName
                it.companyName = companyName
                it.email = email
                it.note = note
                it.conversationPurpose = conversationPurpose
                it.pinnedListings = pinnedListings?.toMutableList()
                it.pinnedSeekers = pinnedSeekers?.toMutableList()
                it.specificListingList = specificListingList?.toMutableList()
                it.specificSeekingList = specificSeekingList?.toMutableList()
                it.generalListing = generalListing
                it.generalSeeking = generalSeeking
                it.createContact = createContact
                it.chanceName = chanceName
                it.pinnedChances = pinnedChances?.toMutableList()
                it.contactSource = contactSource
            }
        }
    }

}
