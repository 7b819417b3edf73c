/*
 * Backs a conversation content screen by turning selected properties, listings, seekers and
 * chances into display strings, reading conversation purposes and contact sources from injected
 * repositories, and running remote searches. Each search is subscribed on the IO scheduler,
 * observed on the Android main thread, and reports back through the caller's setResults and
 * onError callbacks. All three searches share one disposable, so starting any search cancels
 * whichever one was pending, and clearing the ViewModel cancels the last one. The injected fields
 * are filled in the init block, so every method can rely on them.
 */
package pl.galsadex.watch.presentation.fragment.conversation.content

import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.api.ApiService
import pl.galsadex.watch.conversationpurpose.ConversationPurposeManager
import pl.galsadex.watch.data.local.database.entity.ConversationPurposeEntity
import pl.galsadex.watch.domain.model.chance.Chance
import pl.galsadex.watch.domain.model.listing.Listing
import pl.galsadex.watch.domain.model.property.Property
import pl.galsadex.watch.domain.model.remoteconfig.ContactSource
import pl.galsadex.watch.domain.model.searchchances.SearchChancesResponse
import pl.galsadex.watch.domain.model.searchlistings.SearchListingsResponse
import pl.galsadex.watch.domain.model.searchseekers.SearchSeekersResponse
import pl.galsadex.watch.domain.model.seeker.Seeker
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.settings.remote.RemoteConfigRepository
import timber.log.Timber

class ConversationContentViewModel : ViewModel() {

    /**
     * These lateinit fields are set only by the component call in init; reading one before
     * injection would throw UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var conversationPurposeRepository: ConversationPurposeManager
    @Inject
    lateinit var remoteConfigurationRepository: RemoteConfigRepository
    @Inject
    lateinit var remoteRepository: ApiService

    // Only one search runs at a time; a new search disposes the previous one.
    private var disposable: Disposable? = null

    init {
        // Injection runs during construction, so the repositories are ready before any getter or
        // search is called.
        GalsadexApplication.component.inject(this)
    }

    override fun onCleared() {
        // Disposing here stops a search still in flight from calling back into a screen that has
        // gone.
        disposable?.dispose()
        super.onCleared()
    }

    /**
     * Joins the names of checked properties, e.g. checked "A" and "B" give " A, B", with one
     * leading space and comma-space separators; if nothing is checked the result is an empty
     * string.
     */
    fun joinSelectedPropertyNames(data: List<Property>): String {
        var out = ""
        for (property in data) {
            if (property.isChecked) {
                // The out string is empty only before the first match, so only the first name gets
                // the single-space prefix.
                out += if (out.isEmpty()) " " else ", "
                out += "${property.name}"
            }
        }
        return out
    }

    /**
     * Builds exactly the same string as joinSelectedPropertyNames, by the same loop.
     */
    fun joinSelectedPropertyNamesAlt(data: List<Property>): String {
        var out = ""
        for (property in data) {
            if (property.isChecked) {
                out += if (out.isEmpty()) " " else ", "
                out += "${property.name}"
            }
        }
        return out
    }

    /**
     * Uses the same format as the property join, but over selected listings and their signature.
     */
    fun joinSelectedListingSignatures(data: List<Listing>): String {
        var out = ""
        for (listing in data) {
            if (listing.selected) {
                out += if (out.isEmpty()) " " else ", "
                out += "${listing.signature}"
            }
        }
        return out
    }

    /**
     * Uses the same format over selected seekers and their signature.
     */
    fun joinSelectedSeekerSignatures(data: List<Seeker>): String {
        var out = ""
        for (seeker in data) {
            if (seeker.selected) {
                out += if (out.isEmpty()) " " else ", "
                out += "${seeker.signature}"
            }
        }
        return out
    }

    /**
     * Uses the same format over selected chances and their sygn.
     */
    fun joinSelectedChanceSygns(data: List<Chance>): String {
        var out = ""
        for (chance in data) {
            if (chance.selected) {
                out += if (out.isEmpty()) " " else ", "
                out += "${chance.sygn}"
            }
        }
        return out
    }

    fun getConversationPurpose(id: Int?): ConversationPurposeEntity? {
        return conversationPurposeRepository.getById(id)
    }

    fun getConversationPurposes(): List<ConversationPurposeEntity> {
        return conversationPurposeRepository.getAll()
    }

    fun getContactSources(): List<ContactSource> {
        return remoteConfigurationRepository.getContactSources()
    }

    /**
     * Disposes the previous search first, so a slower earlier query cannot deliver stale results
     * after a newer one.
     */
    fun searchSeekers(conversation: Conversation, query: String, setResults: (List<Seeker>) -> Unit, onError: () -> Unit) {
        disposable?.dispose()
        disposable = remoteRepository.searchSeekers(query)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    handleSeekersResponse(conversation, setResults, query, response)
                },
                { error ->
                    handleSeekersError(onError, setResults, error)
                }
            )
    }

    private fun handleSeekersResponse(
        conversation: Conversation,
        setResults: (List<Seeker>) -> Unit,
        query: String,
        response: SearchSeekersResponse
    ) {
        Timber.d("success $response")
        // Success must be exactly true; a false or null flag or a null list falls through to an
        // empty result list.
        if (response.success == true && response.seekers != null) {
            // Tags each result with the query that found it.
            response.seekers!!.forEach { seeker ->
                seeker.searchedBy = query
            }
            // Carry the selection state of pinned seekers over to the fresh results
            conversation.additionalContent.pinToSeekers?.forEach { seeker ->
                val listingFound =
                    response.seekers!!.find { it.id == seeker.id }
                // Only pinned seekers whose id appears in the new results copy their flag, e.g.
                // pinned id 7 with selected=true makes result 7 selected; pinned ids missing from
                // the results are skipped.
                listingFound?.selected = seeker.selected
            }
            // Results not matched by a pinned entry keep the selected value they came with from
            // the response.
            setResults(response.seekers!!)
        } else {
            setResults(listOf())
        }
    }

    private fun handleSeekersError(
        onError: () -> Unit,
        setResults: (List<Seeker>) -> Unit,
        error: Throwable
    ) {
        // The error callback fires first, then the results are cleared to an empty list, so the UI
        // shows no leftover entries.
        onError()
        setResults(listOf())
        Timber.e("searchSeekers error: %s", error.message)
    }

    /**
     * Follows the same dispose, subscribe and main-thread flow as searchSeekers, but for listings.
     */
    fun searchListings(conversation: Conversation, query: String, setResults: (List<Listing>) -> Unit, onError: () -> Unit) {
        disposable?.dispose()
        disposable = remoteRepository.searchListings(query)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    handleListingsResponse(conversation, setResults, query, response)
                },
                { error ->
                    handleListingsError(onError, setResults, error)
                }
            )
    }

    private fun handleListingsResponse(
        conversation: Conversation,
        setResults: (List<Listing>) -> Unit,
        query: String,
        response: SearchListingsResponse
    ) {
        Timber.d("success $response")
        if (response.success == true && response.listings != null) {
            response.listings!!.forEach { listing ->
                listing.searchedBy = query
            }
            // Carry the selection state of pinned listings over to the fresh results
            conversation.additionalContent.pinToListings?.forEach { listing ->
                val listingFound =
                    response.listings!!.find { it.id == listing.id }
                // Copies selection from pinned listings to results that share their id, the same
                // way as for seekers.
                listingFound?.selected = listing.selected
            }
            setResults(response.listings!!)
        } else {
            setResults(listOf())
        }
    }

    private fun handleListingsError(
        onError: () -> Unit,
        setResults: (List<Listing>) -> Unit,
        error: Throwable
    ) {
        onError()
        setResults(listOf())
        Timber.e("searchListings error: %s", error.message)
    }

    /**
     * Unlike the other searches, this one takes no conversation, so no pinned selection is carried
     * into chance results.
     */
    fun searchChances(query: String, setResults: (List<Chance>) -> Unit, onError: () -> Unit) {
        disposable?.dispose()
        disposable = remoteRepository.searchChances(query)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    handleChancesResponse(setResults, query, it)
                },
                {
                    handleChancesError(onError, setResults, it)
                }
            )
    }

    private fun handleChancesResponse(setResults: (List<Chance>) -> Unit, query: String, response: SearchChancesResponse) {
        Timber.d("success $response")
        // A null chances list or a success flag that is not true gives an empty list rather than
        // an error callback.
        if (response.success == true && response.chances != null) {
            response.chances!!.forEach { chance ->
                chance.searchedBy = query
            }
            setResults(response.chances!!)
        } else {
            setResults(listOf())
        }
    }

    private fun handleChancesError(
        onError: () -> Unit,
        setResults: (List<Chance>) -> Unit,
        error: Throwable
    ) {
        // Same order as the other error handlers: notify, clear the results, then log the message.
        onError()
        setResults(listOf())
        Timber.e("searchChances error: %s", error.message)
    }
}
