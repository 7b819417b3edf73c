/*
 * Fetches contact details for a call's phone number from the API and turns them into an updated
 * Conversation. The response is parsed, used to save config, update the coworker blocklist and
 * enrich the conversation, then merged in by ConversationMerger and saved as a number row. Cached
 * user edits are restored on top of that. The result or the error reaches the caller's setResult
 * on the main thread, and only one fetch stays alive at a time.
 */
package pl.galsadex.watch.conversation

import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.settings.local.LocalConfigRepository
import pl.galsadex.watch.calls.sync2.CoworkerBlocklist
import pl.galsadex.watch.enrichment.ConversationEnricher
import pl.galsadex.watch.mapper.checkmultiphone.CheckMultiPhoneMapper
import pl.galsadex.watch.remoteconfig.RemoteConfigSaver
import pl.galsadex.watch.data.local.database.dao.NumberDao
import pl.galsadex.watch.data.local.database.entity.NumberEntity
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.domain.model.v2.conversation.IsContactRegisteredState
import pl.galsadex.watch.api.ApiService
import pl.galsadex.watch.presentation.activity.conversation.NavigationResult
import pl.galsadex.watch.utils.PhoneNumbers
import pl.galsadex.watch.utils.extensions.isNotNullOrEmpty

import retrofit2.Response

/**
 * Encapsulates contact retrieval and post-fetch processing for the current call/conversation.
 */
class ConversationContactSync {
    @Inject lateinit var remoteRepository: ApiService

    @Inject lateinit var numberDetailsDao: NumberDao

    @Inject lateinit var localConfigurationRepository: LocalConfigRepository

    @Inject lateinit var saveRemoteConfigUseCase: RemoteConfigSaver

    @Inject lateinit var cacheRepository: ConversationCacheRepository

    @Inject lateinit var fillDataUseCase: ConversationEnricher

    private val coworkerBlocklist = CoworkerBlocklist()
    private var disposable: Disposable? = null

    /**
     * The fields above are filled by the application's component here, so that component must
     * exist before this class is constructed.
     */
    init { GalsadexApplication.component.inject(this) }

    fun fetchContactDetails(
        conversation: Conversation,
        setResult: (Conversation, NavigationResult) -> Unit,
    ) {
        // Cancels any fetch still in flight, so a second call replaces the first and only the
        // latest one delivers a result.
        disposable?.dispose()
        // Both map steps run on the io thread, which keeps their DAO calls off the main thread.
        // retry comes before the maps, so only failures of the request itself are retried. When no
        // phone matches, the null result makes it!! throw, and that case also ends in
        // deliverError.
        disposable = remoteRepository
            .checkMultiPhone(listOf(conversation.phoneNumber), "1")
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .retry(localConfigurationRepository.getMaxRetries())
            .map { onPhoneCheckResponse(conversation, it) }
            .map { onConversationUpdated(it!!) }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { deliverConversation(setResult, it) },
                { deliverError(setResult, conversation, it) },
            )
    }

    private fun onPhoneCheckResponse(
        conversation: Conversation,
        result: Response<okhttp3.ResponseBody>,
    ): Conversation? {
        val checkMultiPhoneResponse =
            CheckMultiPhoneMapper.parseResponse(
                result,
                conversation.phoneNumber,
            )
        // Config saving, the blocklist update and enrichment all run before the match check, so
        // they happen even when this method returns null.
        saveRemoteConfigUseCase.saveMultiPhoneConfig(checkMultiPhoneResponse)
        coworkerBlocklist.applyMultiPhoneCheck(checkMultiPhoneResponse)
        fillDataUseCase.enrich(conversation)

        // Only the API number goes through PhoneNumbers.filterDigits. The conversation's number is
        // compared as stored, so it must already be in the same form for a match.
        val phoneNumber = checkMultiPhoneResponse
            .phones?.firstOrNull {
                PhoneNumbers.filterDigits(it.phoneNumber) == conversation
                    .phoneNumber
            } ?: return null
        val conversationData = ConversationMerger.mergeContact(conversation, phoneNumber)
        // The number row is saved before restoreCache runs, so it holds the merged API data
        // without the user's cached edits.
        numberDetailsDao.insertNumber(NumberEntity.buildNumberEntity(conversationData))
        return conversationData
    }

    private fun onConversationUpdated(updatedConversation: Conversation): Conversation {
        restoreCache(updatedConversation)

        return updatedConversation
    }

    private fun deliverConversation(
        setResult: (Conversation, NavigationResult) -> Unit,
        updatedConversation: Conversation?,
    ) {
        if (updatedConversation != null) {
            setResult(updatedConversation, NavigationResult.Completed)
        }
    }

    private fun deliverError(
        setResult: (Conversation, NavigationResult) -> Unit,
        conversation: Conversation,
        throwable: Throwable,
    ) {
        Timber.e("fetch error %s", throwable.message)
        // Marks the original, unmerged conversation as not registered. It is then returned with
        // the error message, or with an empty string when the throwable has no message.
        conversation.isContactRegisteredState = IsContactRegisteredState.NotRegistered
        setResult(conversation, NavigationResult.Error(throwable.message ?: ""))
    }

    private fun restoreCache(updatedConversation: Conversation) {
        Timber.i("[CACHE] Restore cache for: ${updatedConversation.conversationStartedAt}")
        // Looks up the row for the same start time and phone number. When there is no row, the
        // merged conversation is returned unchanged.
        val conversationCacheEntity =
            cacheRepository.loadCache(updatedConversation.conversationStartedAt, updatedConversation.phoneNumber)
        // if loaded cache is about the same call we update some information
        if (conversationCacheEntity != null) {
            // Cached name, email and company values replace API values only for a contact that is
            // not registered, and only when the cached value is non-empty, so a blank cached field
            // never erases data.
            if (updatedConversation.isContactRegisteredState ==
                IsContactRegisteredState.NotRegistered
            ) {
                val interlocutor = updatedConversation.interlocutor
                if (conversationCacheEntity.interlocutor.firstName
                        .isNotNullOrEmpty()
                ) {
                    interlocutor.firstName = conversationCacheEntity.interlocutor.firstName
                }
                if (conversationCacheEntity.interlocutor.lastName.isNotNullOrEmpty()) {
                    interlocutor.lastName = conversationCacheEntity.interlocutor.lastName
                }
                if (conversationCacheEntity.interlocutor.email.isNotNullOrEmpty()) {
                    interlocutor.email = conversationCacheEntity.interlocutor.email
                }
                if (conversationCacheEntity.interlocutor.companyName
                        .isNotNullOrEmpty()
                ) {
                    interlocutor.companyName = conversationCacheEntity.interlocutor.companyName
                }
                if (conversationCacheEntity.interlocutor.companyId
                        .isNotNullOrEmpty()
                ) {
                    interlocutor.companyId = conversationCacheEntity.interlocutor.companyId
                }
            }

            // Every additionalContent field below is copied from the cache unconditionally, even
            // when it is null or empty. As a result, the user's cached note, purpose, source, pins
            // and properties override whatever the earlier steps set.
            val additionalContent = updatedConversation.additionalContent

            additionalContent.note = conversationCacheEntity.additionalContent.note
            additionalContent.purpose = conversationCacheEntity.additionalContent.purpose
            additionalContent.source = conversationCacheEntity.additionalContent.source
            additionalContent.chanceName =
                conversationCacheEntity.additionalContent.chanceName
            additionalContent.pinToChances =
                conversationCacheEntity.additionalContent.pinToChances
            additionalContent.pinToSeekers =
                conversationCacheEntity.additionalContent.pinToSeekers
            additionalContent.pinToListings =
                conversationCacheEntity.additionalContent.pinToListings
            additionalContent.createContact =
                conversationCacheEntity.additionalContent.createContact
            additionalContent.seekersProperty =
                conversationCacheEntity.additionalContent.seekersProperty
            additionalContent.listingsProperty =
                conversationCacheEntity.additionalContent.listingsProperty
        }
    }

    /**
     * Cancels the current fetch so that setResult is not called after the caller has gone.
     */
    fun dispose() {
        disposable?.dispose()
    }
}
