/*
 * Holds the call being annotated in a BehaviorSubject and exposes its fields to the note screen,
 * along with remote searches for chances, listings and seekers. setCallEntity has to run first,
 * because every entity getter reads entitySubject.value. Each setter changes that same entity in
 * place and emits it again so subscribers see the change. All three searches share one
 * subscription, so a new search or cancelSearch drops the pending one. Results are tagged with
 * their query and take the selected flag from matching pinned items; a failure calls onError and
 * then passes an empty list.
 */
package pl.galsadex.watch.presentation.fragment.callnote

import androidx.lifecycle.ViewModel

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.data.local.database.entity.ConversationPurposeEntity
import pl.galsadex.watch.domain.model.chance.Chance
import pl.galsadex.watch.domain.model.chance.CreateChance
import pl.galsadex.watch.domain.model.conversationpurpose.ConversationPurposeDomain
import pl.galsadex.watch.domain.model.listing.Listing
import pl.galsadex.watch.domain.model.property.Property
import pl.galsadex.watch.domain.model.remoteconfig.ContactSource
import pl.galsadex.watch.domain.model.searchchances.SearchChancesResponse
import pl.galsadex.watch.domain.model.searchlistings.SearchListingsResponse
import pl.galsadex.watch.domain.model.searchseekers.SearchSeekersResponse
import pl.galsadex.watch.domain.model.seeker.Seeker
import pl.galsadex.watch.domain.model.source.ContactSourceDomain
import pl.galsadex.watch.data.calls.CallRepository
import pl.galsadex.watch.settings.remote.RemoteConfigRepository
import pl.galsadex.watch.conversationpurpose.ConversationPurposeManager
import pl.galsadex.watch.settings.local.LocalConfigRepository
import pl.galsadex.watch.api.ApiService
import pl.galsadex.watch.utils.extensions.toJson

/**
 * Getters fall back to null, an empty list or "", and setters change nothing, whenever
 * entitySubject.value yields no entity.
 */
class CallNoteViewModel : ViewModel() {
    @Inject lateinit var localRepository: LocalConfigRepository
    @Inject lateinit var conversationPurposeRepository: ConversationPurposeManager
    @Inject lateinit var callRepository: CallRepository
    @Inject lateinit var remoteConfigurationRepository: RemoteConfigRepository

    @Inject lateinit var remoteRepository: ApiService
    /**
     * Subscription of the most recent search of any kind; each new search disposes it and replaces
     * it.
     */
    private var adapter: Disposable? = null
    /**
     * Current call. Its value is null until setCallEntity runs, and a new subscriber first
     * receives the last entity emitted.
     */
    val entitySubject: io.reactivex.subjects.BehaviorSubject<CallEntity> = io.reactivex.subjects.BehaviorSubject.create()

    init {
        // Fills the @Inject fields at construction; reading one of them before it is set throws
        // UninitializedPropertyAccessException.
        GalsadexApplication.component.inject(this@CallNoteViewModel)
    }

    val conversationPurpose: ConversationPurposeDomain? get() {
        val callEntity = entitySubject.value
        if (callEntity != null) {
            return callEntity.conversationPurpose
        }
        return null
    }

    val generalListing: List<Property> get() {
        val callEntity = entitySubject.value
        if (callEntity != null) {
            if (callEntity.generalListing != null) {
                // The !! repeats the null check because Kotlin cannot smart-cast a mutable
                // property of another object.
                return callEntity.generalListing!!
            }
        }
        return mutableListOf()
    }

    val generalSeeking: List<Property> get() {
        val callEntity = entitySubject.value
        if (callEntity != null) {
            if (callEntity.generalSeeking != null) {
                // Same smart-cast limit as generalListing.
                return callEntity.generalSeeking!!
            }
        }
        return mutableListOf()
    }

    val contactSource: ContactSourceDomain? get() {
        val callEntity = entitySubject.value
        if (callEntity != null) {
            return callEntity.contactSource
        }
        return null
    }

    /**
     * Read from remote configuration on each access; it does not depend on the entity.
     */
    val contactSources: List<ContactSource> get() {
        return remoteConfigurationRepository.getContactSources()
    }

    val specificListings: List<Listing>? get() {
        val callEntity = entitySubject.value
        if (callEntity != null) {
            return callEntity.specificListingList
        }
        return null
    }

    val specificSeekings: List<Seeker>? get() {

        val callEntity = entitySubject.value
        if (callEntity != null) {
            return callEntity.specificSeekingList
        }
        return null
    }

    fun updateCallEntity(
            name: String,
            surname: String,
            email: String,
            company: String,
            note: String
    ): CallEntity? {
        // Writes the form fields onto the current entity in place but does not emit it again, so
        // subscribers are not notified. Returns that entity, or null when none is set.
        val callEntity = entitySubject.value
        callEntity?.let {
            it.firstName = name
            it.lastName = surname
            it.email = email
            it.companyName = company
            it.note = note
        }

        return callEntity
    }

    private fun onChancesSearchFailed(
            onError: () -> Unit,
            setResults: (List<Chance>) -> Unit,
            error: Throwable
    ) {
        // onError runs before the results are cleared, so the caller sees the error and then an
        // empty list.
        onError.invoke()
        setResults.invoke(emptyList())
        timber.log.Timber.e("searchChances error: %s", error.message)
    }

    private fun onChancesSearched(
            viewModel: CallNoteViewModel,
            setResults: (List<Chance>) -> Unit,
            query: String,
            searchChancesResponse: SearchChancesResponse
    ) {
        timber.log.Timber.i("success $searchChancesResponse")
        // Results count only when success is exactly true and the list is present; a false or null
        // success, or a null list, gives an empty result.
        if (searchChancesResponse.success == true && searchChancesResponse.chances != null) {
            // Tags each result with the query that found it.
            searchChancesResponse.chances?.forEach { it.searchedBy = query }
            // Keep the selection of chances that are already pinned
            viewModel.entitySubject.value?.pinnedChances?.forEach { pinned ->
                searchChancesResponse.chances?.find { it.id == pinned.id }?.let {
                    // Matching is by id. For example, a pinned chance with id 7 and selected true
                    // makes result 7 selected, while results with no pinned match keep their own
                    // flag.
                    it.selected = pinned.selected
                }
            }
            searchChancesResponse.chances?.let { setResults.invoke(it) }
        } else setResults.invoke(emptyList())
    }

    /**
     * Same order as for chances: error callback first, then an empty list, then the log.
     */
    private fun onListingsSearchFailed(
            onError: () -> Unit,
            setResults: (List<Listing>) -> Unit,
            error: Throwable
    ) {
        onError.invoke()
        setResults.invoke(emptyList())
        timber.log.Timber.e("searchListings error: %s", error.message)
    }

    private fun onListingsSearched(
            viewModel: CallNoteViewModel,
            setResults: (List<Listing>) -> Unit,
            query: String,
            searchListingsResponse: SearchListingsResponse
    ) {
        timber.log.Timber.i("success $searchListingsResponse")
        // Same acceptance rule, tagging and pinned-selection copy as for chances, applied to
        // listings.
        if (searchListingsResponse.success == true && searchListingsResponse.listings != null) {
            searchListingsResponse.listings?.forEach { it.searchedBy = query }
            // Keep the selection of listings that are already pinned
            viewModel.entitySubject.value?.pinnedListings?.forEach { pinned ->
                searchListingsResponse.listings?.find { it.id == pinned.id }?.let {
                    it.selected = pinned.selected
                }
            }
            searchListingsResponse.listings?.let { setResults.invoke(it) }
        } else setResults.invoke(emptyList())
    }

    /**
     * Same error order as the other searches.
     */
    private fun onSeekersSearchFailed(
            onError: () -> Unit,
            setResults: (List<Seeker>) -> Unit,
            error: Throwable
    ) {
        onError.invoke()
        setResults.invoke(emptyList())
        timber.log.Timber.e("searchSeekers error: %s", error.message)
    }

    private fun onSeekersSearched(
            viewModel: CallNoteViewModel,
            setResults: (List<Seeker>) -> Unit,
            query: String,
            searchSeekersResponse: SearchSeekersResponse
    ) {
        timber.log.Timber.i("success $searchSeekersResponse")
        // Same acceptance rule, tagging and pinned-selection copy as for chances, applied to
        // seekers.
        if (searchSeekersResponse.success == true && searchSeekersResponse.seekers != null) {
            searchSeekersResponse.seekers?.forEach { it.searchedBy = query }
            // Keep the selection of seekers that are already pinned
            viewModel.entitySubject.value?.pinnedSeekers?.forEach { pinned ->
                searchSeekersResponse.seekers?.find { it.id == pinned.id }?.let {
                    it.selected = pinned.selected
                }
            }
            searchSeekersResponse.seekers?.let { setResults.invoke(it) }
        } else setResults.invoke(emptyList())
    }

    fun searchChances(
            query: String,
            setResults: (List<Chance>) -> Unit,
            onError: () -> Unit
    ) {
        // Disposing first means only the newest query's callbacks run. The request runs on the io
        // scheduler, and its callbacks run on the main thread.
        adapter?.dispose()
        adapter =
                remoteRepository
                        .searchChances(query)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                { onChancesSearched(this, setResults, query, it) },
                                { onChancesSearchFailed(onError, setResults, it) }
                        )
    }

    fun searchSeekers(
            query: String,
            setResults: (List<Seeker>) -> Unit,
            onError: () -> Unit
    ) {
        // Shares the subscription with the other searches, so this also cancels a pending chance
        // or listing search.
        adapter?.dispose()
        adapter =
                remoteRepository
                        .searchSeekers(query)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                { onSeekersSearched(this, setResults, query, it) },
                                { onSeekersSearchFailed(onError, setResults, it) }
                        )
    }

    fun searchListings(
            query: String,
            setResults: (List<Listing>) -> Unit,
            onError: () -> Unit
    ) {
        // Shares the subscription with the other searches, so this also cancels a pending chance
        // or seeker search.
        adapter?.dispose()
        adapter =
                remoteRepository
                        .searchListings(query)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                { onListingsSearched(this, setResults, query, it) },
                                { onListingsSearchFailed(onError, setResults, it) }
                        )
    }

    fun setCallEntity(entity: CallEntity) {
        // Logs the entity as JSON, then emits it. From here on, getters and setters act on this
        // object.
        timber.log.Timber.d("set call entity: %s", entity.toJson())
        entitySubject.onNext(entity)
    }

    fun setChanceName(chance: CreateChance) {
        entitySubject.value?.let {
            // A null chanceName is stored as an empty string.
            it.chanceName = chance.chanceName ?: ""
            entitySubject.onNext(it)
        }
    }

    fun setPinnedChances(data: List<Chance>) {
        entitySubject.value?.let {
            it.pinnedChances = data
            entitySubject.onNext(it)
        }
    }

    fun setConversationPurpose(purpose: ConversationPurposeDomain) {
        entitySubject.value?.let {
            it.conversationPurpose = purpose
            entitySubject.onNext(it)
        }
    }

    fun setPinnedListings(listings: List<Listing>) {
        entitySubject.value?.let {
            it.pinnedListings = null
            // Replaces the whole pinned list and emits the same entity again.
            it.pinnedListings = listings
            entitySubject.onNext(it)
        }
    }

    fun setGeneralListing(data: List<Property>) {
        entitySubject.value?.let {
            // toMutableList stores a copy, so later changes to data do not reach the entity.
            it.generalListing = data.toMutableList()
            entitySubject.onNext(it)
        }
    }

    fun setPinnedSeekers(seekers: List<Seeker>) {
        entitySubject.value?.let {
            it.pinnedSeekers = seekers
            entitySubject.onNext(it)
        }
    }

    fun setGeneralSeeking(data: List<Property>) {
        entitySubject.value?.let {
            // Stores a copy, as setGeneralListing does.
            it.generalSeeking = data.toMutableList()
            entitySubject.onNext(it)
        }
    }

    fun setContactSource(source: ContactSourceDomain) {
        entitySubject.value?.let {
            it.contactSource = source
            entitySubject.onNext(it)
        }
    }


    fun cancelSearch() {
        // After disposal, the pending search calls neither its setResults nor its onError.
        adapter?.dispose()
    }

    val chanceName: String get() {
        // A null chanceName on a present entity also reads as an empty string.
        entitySubject.value?.let { return it.chanceName ?: "" }
        return ""
    }

    val chances: List<Chance>? get() {
        entitySubject.value?.let {
            return it.chances

        }
        return null
    }

    val conversationPurposeRepositories: List<ConversationPurposeEntity> get() {
        // Read from the conversation purpose manager on each access.
        return conversationPurposeRepository.getAll()
    }

    val pinnedChances: List<Chance>? get() {
        entitySubject.value?.let {
            return it.pinnedChances

        }
        return null
    }

    val pinnedListings: List<Listing>? get() {
        entitySubject.value?.let {
            return it.pinnedListings

        }
        return null
    }

    val pinnedSeekers: List<Seeker>? get() {
        entitySubject.value?.let {
            return it.pinnedSeekers

        }
        return null
    }

    fun formatChanceSygns(data: List<Chance>): String {

        var items = ""
        data.forEach {
            // Joins the sygn of each selected chance: the first one is preceded by a space and the
            // rest by a comma and a space. For example, selected A and B give " A, B", and no
            // selection gives "".
            if (it.selected) items += (if (items.isEmpty()) " " else ", ") + it.sygn
        }
        return items
    }

    fun formatListingNames(data: List<Property>): String {

        var items = ""
        data.forEach {
            // Same format as formatChanceSygns, over the names of checked properties.
            if (it.isChecked) items += (if (items.isEmpty()) " " else ", ") + it.name
        }
        return items
    }

    fun formatListingSignatures(data: List<Listing>): String {
        var items = ""

        data.forEach {
            // Same format, over the signatures of selected listings.
            if (it.selected) items += (if (items.isEmpty()) " " else ", ") + it.signature
        }
        return items
    }

    fun formatSeekerSignatures(data: List<Seeker>): String {
        var items = ""

        data.forEach {
            // Same format, over the signatures of selected seekers.
            if (it.selected) items += (if (items.isEmpty()) " " else ", ") + it.signature
        }
        return items
    }

    fun formatSeekingNames(data: List<Property>): String {
        var items = ""
        data.forEach {
            // Same format as formatListingNames, for seeking properties.
            if (it.isChecked) items += (if (items.isEmpty()) " " else ", ") + it.name
        }
        return items
    }
}
