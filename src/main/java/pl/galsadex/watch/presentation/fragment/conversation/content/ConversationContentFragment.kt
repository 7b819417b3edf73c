/*
 * Drives the conversation detail form. It collects the activity's conversation flow and, on every
 * non-null emission, fills the interlocutor fields and rebuilds each optional card: purpose,
 * contact source, create chance, listing or seeking, pin to chances, listings or seekers, and the
 * new-contact checkbox. Each card is shown or hidden based on remote configuration flags and the
 * conversation's registration and synchronization state, and is styled active or inactive from
 * what is already stored. User input never edits the conversation directly: text fields, the
 * checkbox and dialog confirmations write through conversationCacheRepository and then re-render
 * the affected card from currentConversation.
 */
package pl.galsadex.watch.presentation.fragment.conversation.content

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.galsadex.watch.R
import pl.galsadex.watch.events.EventPoster
import pl.galsadex.watch.notification2.MessageNotifier
import pl.galsadex.watch.propertytypes.PropertyTypes
import pl.galsadex.watch.data.local.database.entity.ConversationPurposeEntity
import pl.galsadex.watch.data.local.database.entity.synchronizationstate.SynchronizationState
import pl.galsadex.watch.binding.AdditionalInterlocutorBinding as FragmentConversationContentBinding
import pl.galsadex.watch.binding.ChanceOptionsBinding
import pl.galsadex.watch.binding.ContactFormBinding
import pl.galsadex.watch.domain.model.chance.Chance
import pl.galsadex.watch.domain.model.chance.CreateChance
import pl.galsadex.watch.domain.model.event.HideActiveConversationScreenEvent
import pl.galsadex.watch.domain.model.event.ShowActiveConversationScreenEvent
import pl.galsadex.watch.domain.model.listing.Listing
import pl.galsadex.watch.domain.model.remoteconfig.ContactSource
import pl.galsadex.watch.domain.model.seeker.Seeker
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.domain.model.v2.conversation.IsContactRegisteredState
import pl.galsadex.watch.presentation.activity.conversation.ConversationViewModel
import pl.galsadex.watch.contactsource.dialog.ContactSourceDialog
import pl.galsadex.watch.chance.dialog.CreateChanceDialog
import pl.galsadex.watch.pintochances.PinToChancesDialog
import pl.galsadex.watch.pintolisting.PinToListingDialog
import pl.galsadex.watch.seeking.dialog.PinToSeekingDialog
import pl.galsadex.watch.property.dialog.PropertyMultiChoiceDialog
import pl.galsadex.watch.dialog.purpose.ConversationPurposeDialog
import pl.galsadex.watch.utils.getActivityViewModel
import pl.galsadex.watch.utils.device.ContactsHelper
import pl.galsadex.watch.utils.extensions.addAfterTextChangedListener
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.setVisible
import pl.galsadex.watch.utils.extensions.show
import pl.galsadex.watch.utils.viewBinding
import timber.log.Timber

/**
 * Hosts the form inside an AppCompatActivity and shares both view models with it, so several
 * fragments of the same activity see the same conversation and search state.
 */
class ConversationContentFragment : Fragment(R.layout.fragment_conversation_content) {

    /**
     * The binding type is the aliased AdditionalInterlocutorBinding. Its interlocutor and
     * additional sections are reached through the extension properties at the end of the file.
     */
    private val binding: FragmentConversationContentBinding by viewBinding(FragmentConversationContentBinding::bind, false)
    /**
     * Assigned in onAttach and read by the lazy view models and every dialog call, so nothing here
     * may run before the fragment is attached.
     */
    private lateinit var activity: AppCompatActivity

    /**
     * Resolved lazily against the host activity on first use. Its first access must come after
     * onAttach has set activity.
     */
    private val activityViewModel: ConversationViewModel by lazy {
        getActivityViewModel(activity, ConversationViewModel::class.java)
    }
    /**
     * Also activity-scoped. It supplies remote configuration, contact sources and purposes, search
     * calls, and the joined label text for the selected chances, listings, seekers and properties.
     */
    private val searchViewModel: ConversationContentViewModel by lazy {
        getActivityViewModel(activity, ConversationContentViewModel::class.java)
    }

    /**
     * Each dialog is created once per fragment instance and reused on every click, so a second
     * opening uses the same object as the first.
     */
    private val createPropertyDialog = PropertyMultiChoiceDialog()
    /**
     * Uses the same dialog type as createPropertyDialog, but as a separate instance for the
     * seeking property choice, so the two selections do not share dialog state.
     */
    private val createSearchDialog = PropertyMultiChoiceDialog()
    private val createChanceDialog = CreateChanceDialog()
    private val listingPicker = PinToListingDialog()
    private val seekerPicker = PinToSeekingDialog()
    private var chancePicker = PinToChancesDialog()
    private val sourcePicker = ContactSourceDialog()
    private val purposePicker = ConversationPurposeDialog()

    override fun onAttach(context: Context) {
        // The host context is cast to AppCompatActivity before super runs. A host of any other
        // type throws a ClassCastException here.
        activity = getContext() as AppCompatActivity
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // restarts with a fresh view. Each emission rebinds every card and reattaches all click
        // listeners.
        viewLifecycleOwner.lifecycleScope.launch {
            activityViewModel.conversationFlow.collect { conversation ->
                if (conversation != null) {
                    val isContactRegisteredState = conversation.isContactRegisteredState
                    val isContactRegistered = isContactRegisteredState is IsContactRegisteredState.Registered
                    // This is true for every synchronization state except NOT_SYNCHRONIZED. When
                    // true, it hides the create listing, create seeking and create chance cards
                    // below.
                    val needSynchronization = conversation.synchronizationState != SynchronizationState.NOT_SYNCHRONIZED
                    // The interlocutor form is hidden only for a registered contact that is not in
                    // edit mode. For example, Registered with inEditMode false hides it,
                    // Registered with inEditMode true shows it, and any other state shows it.
                    binding.interlocutor.interlocutor.setVisible(
                        !(isContactRegistered
                                && !((isContactRegisteredState as IsContactRegisteredState.Registered).inEditMode))
                    )

                    // Only this call and the flags above read the emitted conversation. The
                    // helpers that follow read activityViewModel.currentConversation instead.
                    bindInterlocutor(conversation)
                    updatePurposeContainer(conversation.isConversationPurposeRequired(isContactRegistered, needSynchronization))
                    setContactSourceBehaviour(isContactRegistered)
                    // Both this call and updateCreateChanceContainer further down set visibility
                    // and a click listener on createChance. The later call runs second, so its
                    // needSynchronization check decides whether the card stays visible.
                    refreshCreateChanceContainer()
                    refreshPinToChancesContainer()

                    refreshPinToChancesView()
                    updateCreateListingContainer(needSynchronization)
                    bindListingsProperty()
                    updateCreateSeekingContainer(needSynchronization)

                    bindSeekersProperty()
                    updateCreateChanceContainer(needSynchronization)

                    refreshNewContactCheckbox()

                    refreshPinToListingContainer()
                    refreshPinToListingsView()
                    refreshPinToSeekingContainer()
                    refreshPinToSeekingState()
                }
            }
        }
        // Each field writes its text into the cache repository on every change. These listeners
        // are registered once per view, unlike the card listeners, which are reset on each
        // emission.
        binding.interlocutor.firstName.addAfterTextChangedListener { text ->
            activityViewModel.conversationCacheRepository.updateFirstName(text)
        }
        binding.interlocutor.lastName.addAfterTextChangedListener { text ->
            activityViewModel.conversationCacheRepository.updateLastName(text)
        }
        binding.interlocutor.email.addAfterTextChangedListener { text ->
            activityViewModel.conversationCacheRepository.updateEmail(text)
        }
        binding.interlocutor.companyName.addAfterTextChangedListener { text ->
            activityViewModel.conversationCacheRepository.updateCompanyName(text)
        }
        binding.additional.noteInput.addAfterTextChangedListener { text ->
            activityViewModel.conversationCacheRepository.updateNote(text)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindSeekersProperty() {
        // When no seeking property is chosen, the card shows the default create-search label and
        // the inactive style. Otherwise it shows the joined property names and the active style.
        val map = activityViewModel.currentConversation.additionalContent.seekersProperty
        if (map == null || map.isEmpty()) {
            binding.additional.createSeekingName.text = activity.getString(R.string.create_search)
            setCardInactiveStyle(binding.additional.createSeekingBackground, binding.additional.createSeekingIcon)
        } else {
            binding.additional.createSeekingName.text = searchViewModel.joinSelectedPropertyNamesAlt(map)
            setCardActiveStyle(binding.additional.createSeekingBackground, binding.additional.createSeekingIcon)
        }
    }

    /**
     * First and last name are written only when the conversation holds a non-empty value, so an
     * empty stored name leaves the field's current text alone. Email, company name and note are
     * always overwritten.
     */
    private fun bindInterlocutor(conversation: Conversation) {
        if (conversation.interlocutor.firstName.isNotEmpty()) {
            binding.interlocutor.firstName.setText(conversation.interlocutor.firstName)
        }
        if (conversation.interlocutor.lastName.isNotEmpty()) {
            binding.interlocutor.lastName.setText(conversation.interlocutor.lastName)
        }
        binding.interlocutor.email.setText(conversation.interlocutor.email)
        binding.interlocutor.companyName.setText(conversation.interlocutor.companyName)
        binding.additional.noteInput.setText(conversation.additionalContent.note)
    }

    private fun refreshPinToChancesContainer() {
        // With the remote flag off, the card is hidden and no listeners are attached, so earlier
        // listeners stay on the hidden view.
        if (!activityViewModel.remoteConfigurationRepository.isPinToChancesEnabled()) {
            binding.additional.pinToChancesContainer.hide()
            return
        }
        binding.additional.pinToChancesContainer.show()
        // A long press pins the only available chance without opening the picker
        binding.additional.pinToChancesContainer.setOnLongClickListener {
            // The shortcut acts only when exactly one chance is available. With zero or two or
            // more, it does nothing but still returns true, which consumes the long press so the
            // click listener does not also fire.
            val chances = activityViewModel.chances
            Timber.d("[long] pinToChancesContainer")
            if (chances.size != 1) {
                Timber.d("[long] return ${chances.size}")
                return@setOnLongClickListener true
            }
            for (chance in chances) {
                // Marking the single chance selected before writing it means the cache receives it
                // as pinned.
                chance.selected = true
            }
            Timber.d("[long] set chances $chances")
            activityViewModel.conversationCacheRepository.updateChances(chances)
            refreshPinToChancesView()
            true
        }
        binding.additional.pinToChancesContainer.setOnClickListener {
            Timber.d("[long] click too??")
            // The hide event is posted before the picker opens. showFloatingWidget is passed as
            // the picker's closing callback so the matching show event follows.
            postHideActiveConversationEvent()
            val chances = activityViewModel.chances
            // The picker receives the search and restore callbacks, so typing runs searchChances
            // and clearing the query rebuilds the default list. Searches run in the activity view
            // model's scope, not this fragment's.
            chancePicker.show(
                activity,
                ::showFloatingWidget,
                ::searchChances,
                ::restoreDefaultChancesList,
                activityViewModel.viewModelScope
            )
            // The list comes from the view model's chances. A confirmed selection is written to
            // the cache and re-renders the card label.
            chancePicker.setChances(activity, chances) {
                activityViewModel.conversationCacheRepository.updateChances(it)
                refreshPinToChancesView()
            }
            // With no chances available, the picker is filled instead with the chances created in
            // this conversation, each marked selected if already pinned.
            if (chances.isEmpty()) {
                restoreDefaultChancesList()
            }
        }
    }

    private fun refreshPinToListingContainer() {
        if (!activityViewModel.remoteConfigurationRepository.isPinToListingEnabled()) {
            binding.additional.pingToListingContainer.hide()
            return
        }
        binding.additional.pingToListingContainer.show()
        // A long press pins the only available listing without opening the picker
        binding.additional.pingToListingContainer.setOnLongClickListener {
            // Same single-item shortcut as for chances: only a list of exactly one listing is
            // pinned, and the long press is always consumed.
            val listings = activityViewModel.listings
            if (listings.size != 1) {
                return@setOnLongClickListener true
            }
            for (listing in listings) {
                listing.selected = true
            }
            activityViewModel.conversationCacheRepository.updateListings(listings)
            refreshPinToListingsView()
            true
        }
        // Opening follows the same order as the chances picker: hide event, show the picker, set
        // the available listings, then fall back to created listings when none are available.
        binding.additional.pingToListingContainer.setOnClickListener {
            postHideActiveConversationEvent()
            val listings = activityViewModel.listings
            listingPicker.show(
                activity,
                ::showFloatingWidget,
                ::searchListings,
                ::restoreDefaultListingList,
                activityViewModel.viewModelScope
            )
            listingPicker.setListings(activity, listings) {
                activityViewModel.conversationCacheRepository.updateListings(it)
                refreshPinToListingsView()
            }
            if (listings.isEmpty()) {
                restoreDefaultListingList()
            }
        }
    }

    private fun refreshPinToSeekingContainer() {
        if (!activityViewModel.remoteConfigurationRepository.isPinToSeekingEnabled()) {
            binding.additional.pinToSeekingContainer.hide()
            return
        }
        binding.additional.pinToSeekingContainer.show()
        // A long press pins the only available seeker without opening the picker
        binding.additional.pinToSeekingContainer.setOnLongClickListener {
            // The single-seeker shortcut goes through applySeekers, which writes to
            // updatePinToSeekers, and then refreshes the seeking card.
            val seekers = activityViewModel.seekers
            if (seekers.size != 1) {
                return@setOnLongClickListener true
            }
            for (seeker in seekers) {
                seeker.selected = true
            }
            applySeekers(seekers)
            refreshPinToSeekingState()
            true
        }
        binding.additional.pinToSeekingContainer.setOnClickListener {
            postHideActiveConversationEvent()
            // Confirmed seekers go through applySeekers and re-render the card. An empty seekers
            // list falls back to the seekers created in this conversation.
            val seekers = activityViewModel.seekers
            seekerPicker.show(
                activity,
                ::showFloatingWidget,
                ::searchSeekers,
                ::restoreDefaultSeekersList,
                activityViewModel.viewModelScope
            )
            seekerPicker.setSeekers(activity, seekers) {
                applySeekers(it)
                refreshPinToSeekingState()
            }
            if (seekers.isEmpty()) {
                restoreDefaultSeekersList()
            }
        }
    }

    private fun refreshPinToChancesView() {
        // An empty or null pin list restores the default pin label and inactive style. Otherwise
        // the label becomes the view model's joined text for the pinned chances.
        val selectedItems = activityViewModel.currentConversation.additionalContent.pinToChances
        if (selectedItems == null || selectedItems.isEmpty()) {
            binding.additional.pinToChancesName.text = activity.getString(R.string.pin_to_chances)
            setCardInactiveStyle(binding.additional.pinToChancesBackground, binding.additional.pinToChancesIcon)
        } else {
            val text = searchViewModel.joinSelectedChanceSygns(selectedItems)
            binding.additional.pinToChancesName.text = text
            setCardActiveStyle(binding.additional.pinToChancesBackground, binding.additional.pinToChancesIcon)
        }
    }

    private fun refreshPinToListingsView() {
        // This follows the same rule for listings, with the label text from
        // joinSelectedListingSignatures.
        val selectedItems = activityViewModel.currentConversation.additionalContent.pinToListings
        if (selectedItems == null || selectedItems.isEmpty()) {
            binding.additional.pinToListingName.text = activity.getString(R.string.pin_to_listing)
            setCardInactiveStyle(binding.additional.pinToListingBackground, binding.additional.pinToListingIcon)
        } else {
            val text = searchViewModel.joinSelectedListingSignatures(selectedItems)
            binding.additional.pinToListingName.text = text
            setCardActiveStyle(binding.additional.pinToListingBackground, binding.additional.pinToListingIcon)
        }
    }

    private fun refreshPinToSeekingState() {
        // This follows the same rule for seekers, with the label text from
        // joinSelectedSeekerSignatures.
        val selectedItems = activityViewModel.currentConversation.additionalContent.pinToSeekers
        if (selectedItems == null || selectedItems.isEmpty()) {
            binding.additional.pinToSeekingName.text = activity.getString(R.string.pin_to_seeking)
            setCardInactiveStyle(binding.additional.pinToSeekingBackground, binding.additional.pinToSeekingIcon)
        } else {
            val text = searchViewModel.joinSelectedSeekerSignatures(selectedItems)
            binding.additional.pinToSeekingName.text = text
            setCardActiveStyle(binding.additional.pinToSeekingBackground, binding.additional.pinToSeekingIcon)
        }
    }

    /**
     * Every card marks a chosen value with the same pair: the pressed_card frame plus the done
     * icon.
     */
    private fun setCardActiveStyle(cardFrame: ImageView, image: ImageView) {
        cardFrame.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pressed_card))
        image.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.baseline_done_green))
    }

    /**
     * An empty card gets the gradient frame plus the add icon, so every inactive card invites a
     * first choice.
     */
    private fun setCardInactiveStyle(cardFrame: ImageView, image: ImageView) {
        cardFrame.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.thin_card_gradient))
        image.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_add))
    }

    private fun postHideActiveConversationEvent() {
        // Each dialog opener in this class calls this before showing its dialog.
        EventPoster.post(HideActiveConversationScreenEvent())
    }

    /**
     * Passed as the close callback to every picker and dialog opened here, so each one posts the
     * show event when it closes.
     */
    private fun showFloatingWidget() {
        EventPoster.post(ShowActiveConversationScreenEvent())
    }

    /**
     * Searches within the current conversation. Results replace the picker's list, and failures
     * only show the error message.
     */
    private fun searchListings(input: String) {
        searchViewModel.searchListings(
            activityViewModel.currentConversation, input, { listing ->
                populateListingsSearch(listing)
            }, {
                onSearchError()
            })
    }

    private fun searchSeekers(input: String) {
        // Same flow as searchListings, but for seekers: results go to seekerPicker, and errors
        // only notify the user.
        searchViewModel.searchSeekers(
            activityViewModel.currentConversation, input, { seekers ->
                populateSeekersSearch(seekers)
            }, {
                onSearchError()
            })
    }

    private fun searchChances(input: String) {
        // Chance search takes only the query text. On failure it shows the error and also falls
        // back to the default list of created chances.
        searchViewModel.searchChances(
            input, { chances ->
                populateChancesSearch(chances)
            }, {
                onSearchError()
                restoreDefaultChancesList()
            })
    }

    private fun populateChancesSearch(foundChances: List<Chance>) {
        // After the results are handed to the picker, each found chance whose id matches a pinned
        // chance takes that pinned chance's selected flag. For example, a pinned chance with id 7
        // and selected true marks found chance 7 selected.
        chancePicker.updateResults(foundChances)
        val pinned = activityViewModel.currentConversation.additionalContent.pinToChances
        if (pinned != null) {
            for (pinnedChance: Chance in pinned) {
                val chance = foundChances.find { it.id == pinnedChance.id }
                if (chance != null) {
                    chance.selected = pinnedChance.selected
                }
            }
        }
    }

    private fun populateListingsSearch(foundListings: List<Listing>) {
        listingPicker.updateListings(foundListings)
    }

    private fun populateSeekersSearch(foundSeekers: List<Seeker>) {
        seekerPicker.updateSeekers(foundSeekers)
    }


    private fun restoreDefaultChancesList() {
        // Builds the no-query chance list from the chances created in this conversation. A null
        // created list gives the picker an empty list.
        val foundChances = mutableListOf<Chance>()
        val pinned = activityViewModel.currentConversation.additionalContent.pinToChances
        val created = activityViewModel.currentConversation.additionalContent.createdChances
        if (created != null) {
            for (chance in created) {
                if (pinned != null) {
                    for (pinnedChance: Chance in pinned) {
                        // Chances match the pinned list by id. A match sets selected to true, but
                        // no match never clears an existing flag. For example, created [A, B] with
                        // pinned [B] leaves A as it was and selects B.
                        if (pinnedChance.id == chance.id) {
                            chance.selected = true
                        }
                    }
                }
                foundChances.add(chance)
            }
        }
        chancePicker.updateResults(foundChances)
    }

    private fun restoreDefaultListingList() {
        val foundListings = mutableListOf<Listing>()
        val pinned = activityViewModel.currentConversation.additionalContent.pinToListings
        val created = activityViewModel.currentConversation.additionalContent.createdListings
        if (created != null) {
            for (listing in created) {
                if (pinned != null) {
                    for (pinnedListing: Listing in pinned) {
                        // Listings match pinned entries by signature rather than id. Only matches
                        // are switched on.
                        if (pinnedListing.signature == listing.signature) {
                            listing.selected = true
                        }
                    }
                }
                foundListings.add(listing)
            }
        }
        listingPicker.updateListings(foundListings)
    }

    private fun restoreDefaultSeekersList() {
        val foundSeekers = mutableListOf<Seeker>()
        val pinned = activityViewModel.currentConversation.additionalContent.pinToSeekers
        val created = activityViewModel.currentConversation.additionalContent.createdSeekers
        if (created != null) {
            for (seeker in created) {
                if (pinned != null) {
                    for (pinnedSeeker: Seeker in pinned) {
                        // Seekers also match by signature, and every created seeker is kept in the
                        // list whether or not it is pinned.
                        if (pinnedSeeker.signature == seeker.signature) {
                            seeker.selected = true
                        }
                    }
                }
                foundSeekers.add(seeker)
            }
        }
        seekerPicker.updateSeekers(foundSeekers)
    }

    private fun onSearchError() {
        // A new MessageNotifier is made for each error and shows the search_error string.
        MessageNotifier().showError(activity, activity.getString(R.string.search_error))
    }

    private fun applySeekers(selectedSeekers: List<Seeker>) {
        activityViewModel.conversationCacheRepository.updatePinToSeekers(selectedSeekers)
    }

    private fun refreshNewContactCheckbox() {
        // Looks up the conversation's phone number in the device contacts through the content
        // resolver. The checkbox appears only when no contact is found.
        val contact = ContactsHelper.findContactByPhone(
            activityViewModel.currentConversation.phoneNumber,
            activity.contentResolver
        )
        if (contact == null) {
            val checkbox = binding.additional.newContactCheckbox
            // isChecked is set before the listener is attached, so the first binding does not echo
            // the stored value back into the cache. jumpDrawablesToCurrentState skips the check
            // animation on re-binding.
            checkbox.isChecked = activityViewModel.currentConversation.additionalContent.createContact
            checkbox.jumpDrawablesToCurrentState()
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                activityViewModel.conversationCacheRepository.updateCreateContact(isChecked)
            }
            checkbox.show()
        } else {
            binding.additional.newContactCheckbox.hide()
        }
    }

    private fun setContactSourceBehaviour(isContactRegistered: Boolean) {
        Timber.d("setContactSourceBehaviour isContactRegistered: $isContactRegistered")
        val isSourceEnabled = searchViewModel.remoteConfigurationRepository.isContactSourceEnabled()
        val sources = searchViewModel.getContactSources()
        // The source card appears only when sources exist, the remote flag is on and the contact
        // is not registered. In every other case it is hidden.
        if (sources.isNotEmpty() && isSourceEnabled && !isContactRegistered) {
            // Resolves the stored source id to a ContactSource. The result is used both to
            // preselect in the picker and for the card label, which falls back to the set-source
            // prompt when the result is null or has an empty name.
            val source = searchViewModel.remoteConfigurationRepository.findContactSource(
                activityViewModel.currentConversation.additionalContent.source
            )
            binding.additional.sourceContainer.setOnClickListener {
                postHideActiveConversationEvent()
                // Picking a source updates the label at once and stores only its id. The close
                // callback posts the show event.
                sourcePicker.show(activity, sources, source, {
                    bindContactSource(it)
                    activityViewModel.conversationCacheRepository.updateSource(it.id)
                }, {
                    showFloatingWidget()
                })
            }
            binding.additional.sourceContainer.show()
            bindContactSource(source)
            return
        }
        binding.additional.sourceContainer.hide()
    }

    private fun updateCreateSeekingContainer(needSynchronization: Boolean) {
        // Hidden while needSynchronization is true or the remote flag is off. Otherwise the click
        // opens the seeking property dialog.
        if (needSynchronization || !activityViewModel.remoteConfigurationRepository.isCreateSeekingEnabled()) {
            binding.additional.createSeeking.hide()
        } else {
            binding.additional.createSeeking.show()
            binding.additional.createSeeking.setOnClickListener {
                postHideActiveConversationEvent()
                createSearch()
            }
        }
    }

    private fun updateCreateListingContainer(needSynchronization: Boolean) {
        // The same rule controls the create-listing card, with the listing flag and the property
        // dialog.
        if (needSynchronization || !activityViewModel.remoteConfigurationRepository.isCreateListingEnabled()) {
            binding.additional.createListing.hide()
        } else {
            binding.additional.createListing.show()
            binding.additional.createListing.setOnClickListener {
                postHideActiveConversationEvent()
                createProperty()
            }
        }
    }

    private fun createProperty() {
        // Offers the listing property types with the cached listing properties preselected, or
        // none when null. Confirming stores the choice and relabels the card.
        createPropertyDialog.showDialog(
            activity.getString(R.string.create_property),
            activity,
            PropertyTypes.getListingProperties(activity),
            activityViewModel.currentConversation.additionalContent.listingsProperty ?: emptyList(),
            {
                activityViewModel.conversationCacheRepository.updateListingsProperty(it)
                bindListingsProperty()
            },
            {
                showFloatingWidget()
            })
    }

    private fun createSearch() {
        // This mirrors createProperty, but uses seeking property types and seekersProperty, and
        // relabels the seeking card on confirm.
        createSearchDialog.showDialog(
            activity.getString(R.string.create_search),
            activity,
            PropertyTypes.getSeekingProperties(activity),
            activityViewModel.currentConversation.additionalContent.seekersProperty ?: emptyList(),
            {
                activityViewModel.conversationCacheRepository.updateSeekersProperty(it)
                bindSeekersProperty()
            },
            {
                showFloatingWidget()
            })
    }

    private fun createChance(chanceName: String?) {
        // The dialog is prefilled with the current chance name, which may be null. Confirming
        // stores the new name and rebinds the card.
        createChanceDialog.showDialog(activity, CreateChance(chanceName), {
            activityViewModel.conversationCacheRepository.updateChanceName(it.chanceName)
            bindChanceName()
        }, {
            showFloatingWidget()
        })
    }

    private fun updateCreateChanceContainer(needSynchronization: Boolean) {
        // This runs after refreshCreateChanceContainer on each emission, so its check, which also
        // hides the card while needSynchronization is true, decides the final visibility. It also
        // sets the click listener the card keeps.
        if (needSynchronization || !activityViewModel.remoteConfigurationRepository.isCreateChanceEnabled()) {
            binding.additional.createChance.hide()
        } else {
            binding.additional.createChance.show()
            binding.additional.createChance.setOnClickListener {
                postHideActiveConversationEvent()
                createChance(
                    activityViewModel.currentConversation.additionalContent.chanceName
                )
            }
        }
    }

    private fun refreshCreateChanceContainer() {
        // This depends only on the remote flag. It is the one that binds the current chance name
        // to the card label.
        if (!activityViewModel.remoteConfigurationRepository.isCreateChanceEnabled()) {
            binding.additional.createChance.hide()
        } else {
            binding.additional.createChance.show()
            bindChanceName()
            binding.additional.createChance.setOnClickListener {
                postHideActiveConversationEvent()
                createChance(
                    activityViewModel.currentConversation.additionalContent.chanceName
                )
            }
        }
    }

    private fun bindChanceName() {
        val chanceName = activityViewModel.currentConversation.additionalContent.chanceName
        // A null or empty name shows the create-chance prompt with the inactive style. Any other
        // name is shown as the label.
        if (chanceName.isNullOrEmpty()) {
            binding.additional.createChanceName.text = activity.getString(R.string.create_chance)
            setCardInactiveStyle(binding.additional.createChanceBackground, binding.additional.createChanceIcon)
        } else {
            binding.additional.createChanceName.text = chanceName
            setCardActiveStyle(binding.additional.createChanceBackground, binding.additional.createChanceIcon)
        }
    }

    private fun bindListingsProperty() {
        val properties = activityViewModel.currentConversation.additionalContent.listingsProperty
        // A null or empty property list shows the create-property prompt. Otherwise the label
        // shows the joined names and the card is styled active.
        if (properties.isNullOrEmpty()) {
            binding.additional.createListingName.text = activity.getString(R.string.create_property)
            setCardInactiveStyle(binding.additional.createListingBackground, binding.additional.createListingIcon)
        } else {
            binding.additional.createListingName.text = searchViewModel.joinSelectedPropertyNames(properties)
            setCardActiveStyle(binding.additional.createListingBackground, binding.additional.createListingIcon)
        }
    }

    private fun updatePurposeContainer(isRequired: Boolean) {
        // The card appears only when a purpose is required and the view model returns a non-empty
        // purpose list. In all other cases it is hidden.
        if (!isRequired) {
            binding.additional.purposeContainer.hide()
            return
        }
        val purposes = searchViewModel.getConversationPurposes()
        if (purposes == null || purposes.isEmpty()) {
            binding.additional.purposeContainer.hide()
            return
        }
        // Resolves the stored purpose value to an entity, which is used as the picker's
        // preselection and for the initial label.
        val purpose = searchViewModel.getConversationPurpose(activityViewModel.currentConversation
            .additionalContent.purpose)
        binding.additional.purposeContainer.setOnClickListener {
            postHideActiveConversationEvent()
            // A picked purpose is bound immediately and its id is written to the cache. Closing
            // the picker posts the show event.
            purposePicker.show(activity, purposes, purpose, {
                bindPurpose(it)
                activityViewModel.conversationCacheRepository.updatePurpose(it.id)
            }, {
                showFloatingWidget()
            })
        }
        binding.additional.purposeContainer.show()
        bindPurpose(purpose)
    }

    private fun bindContactSource(source: ContactSource?) {
        // A null source or one with an empty name shows the set-source prompt. Otherwise the card
        // shows the source's name.
        if (source == null || source.name.isEmpty()) {
            binding.additional.conversationSourceName.text = activity.getString(R.string.set_source)
            setCardInactiveStyle(binding.additional.sourceBackground, binding.additional.sourceCardIcon)
        } else {
            binding.additional.conversationSourceName.text = source.name
            setCardActiveStyle(binding.additional.sourceBackground, binding.additional.sourceCardIcon)
        }
    }

    private fun bindPurpose(purpose: ConversationPurposeEntity?) {
        // Applies the same rule to purposes: an empty name counts as no purpose chosen.
        if (purpose == null || purpose.name.isEmpty()) {
            binding.additional.conversationPurposeName.text = activity.getString(R.string.set_conversation_purpose)
            setCardInactiveStyle(binding.additional.purposeBackground, binding.additional.purposeCardIcon)
        } else {
            binding.additional.conversationPurposeName.text = purpose.name
            setCardActiveStyle(binding.additional.purposeBackground, binding.additional.purposeCardIcon)
        }
    }

}

// The layout's binding classes name these views differently; these are the names this screen reads them by.
private val ContactFormBinding.interlocutor get() = formContainer
/**
 * Each getter returns the underlying view on every access. The binders write the card labels
 * through these names, for example pinToChancesName for the pin-to-chances card.
 */
private val ChanceOptionsBinding.conversationSourceName get() = callSource
private val ChanceOptionsBinding.conversationPurposeName get() = callPurposeTextView
private val ChanceOptionsBinding.pinToChancesName get() = pinToChances
private val ChanceOptionsBinding.pinToListingName get() = pinToListing
private val ChanceOptionsBinding.pinToSeekingName get() = pinToSeeking
/**
 * The create cards' labels map to the views named createChanceTextView, createListingText and
 * createSeekingText.
 */
private val ChanceOptionsBinding.createChanceName get() = createChanceTextView
private val ChanceOptionsBinding.createListingName get() = createListingText
private val ChanceOptionsBinding.createSeekingName get() = createSeekingText
