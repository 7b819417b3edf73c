/*
 * Keeps stored conversation purposes in step with the remote config. checkPurposeTimestamp watches
 * the remote config, and when its purpose timestamp differs from the locally stored one,
 * fetchDictionaries downloads the dictionaries. saveDictionaries then replaces the stored purposes
 * and records the new timestamp. Every subscription goes into one CompositeDisposable, so dispose
 * stops all of them, and errors from either stream are only logged.
 */
package pl.galsadex.watch.dictionaries

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.settings.local.LocalConfigRepository
import pl.galsadex.watch.settings.remote.RemoteConfigRepository
import pl.galsadex.watch.conversationpurpose.ConversationPurposeManager
import pl.galsadex.watch.data.local.database.entity.RemoteConfigEntity
import pl.galsadex.watch.domain.model.dictionaries.GetDictionariesResponse
import pl.galsadex.watch.api.ApiService
import timber.log.Timber

class DictionariesUpdater {
    @Inject
    lateinit var localConfigurationRepository: LocalConfigRepository

    @Inject
    lateinit var remoteConfigurationRepository: RemoteConfigRepository

    @Inject
    lateinit var remoteRepository: ApiService

    private val disposables = CompositeDisposable()
    private val conversationPurposeManager = ConversationPurposeManager()

    init {
        GalsadexApplication.component.inject(this)
    }

    /**
     * After dispose, the composite also disposes any subscription added later, so later calls to
     * checkPurposeTimestamp or fetchDictionaries are cancelled as soon as they are added.
     */
    fun dispose() {
        disposables.dispose()
    }

    fun checkPurposeTimestamp() {
        val disposable = remoteConfigurationRepository
            .observeRemoteConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPurposeTimestampChanged(it) }, { onUpdateError(it) })

        disposables.add(disposable)
    }

    private fun onPurposeTimestampChanged(remoteConfig: RemoteConfigEntity?) {
        if(remoteConfig == null)
            return

        // Any difference triggers a fetch, not only a newer value: remote 5 against local 3
        // fetches, remote 3 against local 5 also fetches, and equal values do nothing.
        if(remoteConfig.purposeTimestamp != localConfigurationRepository.applicationPurposeTimeStamp)
            fetchDictionaries(remoteConfig.purposeTimestamp)
    }

    fun fetchDictionaries(purposeTimestamp: Long) {
        val disposable = remoteRepository
            .getDictionaries()
            .subscribeOn(Schedulers.io())
            .subscribe({ saveDictionaries(it, purposeTimestamp) }, { onUpdateError(it) })

        disposables.add(disposable)
    }

    private fun saveDictionaries(response: GetDictionariesResponse, purposeTimestamp: Long) {
        val purposes = response.data?.purposes
        // A response without purposes returns here without storing the timestamp, so the next
        // emission with a differing timestamp tries again.
        if(purposes == null)
            return

        localConfigurationRepository.applicationPurposeTimeStamp = purposeTimestamp

        conversationPurposeManager.deleteAll()
        conversationPurposeManager.saveAll(purposes)
    }

    private fun onUpdateError(throwable: Throwable) {
        Timber.e("on update dictionaries error: %s", throwable.message)
    }
}
