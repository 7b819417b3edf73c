package pl.galsadex.watch.contacts

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.api.ApiService
import pl.galsadex.watch.data.local.database.entity.ApiContactEntity
import pl.galsadex.watch.domain.model.contact.ContactRequestBodyItem
import pl.galsadex.watch.domain.model.contact.Fields
import pl.galsadex.watch.utils.extensions.toJson
import pl.galsadex.watch.utils.preferences.SharedPrefsStore
import timber.log.Timber

/**
 * Sends the phone contacts chosen for the CRM (api_contacts rows) to the CRM as its contacts of
 * this device's owner. The table is observed, so every change hands over the whole list again: a
 * contact already sent is not sent twice, and onSynced runs once the CRM accepts a new batch.
 */
class ContactUploader {
    @Inject
    lateinit var remoteRepository: ApiService

    @Inject
    lateinit var preferencesManager: SharedPrefsStore

    private val disposables = CompositeDisposable()
    /** Filled on the database's thread (the observed list), emptied again on the main thread. */
    private val sentContactIds = ConcurrentHashMap.newKeySet<Int>()

    init {
        GalsadexApplication.component.inject(this)
    }

    fun syncContacts(contacts: List<ApiContactEntity>, onSynced: () -> Unit) {
        val newContacts = contacts.filter { sentContactIds.add(it.contactId) }
        if (newContacts.isEmpty()) return
        val ownerPhoneNumber = preferencesManager.getString("myNumberPhone")
        val requestBody = newContacts
            .map { ContactRequestBodyItem(it.email, it.phoneNumber, ownerPhoneNumber, Fields(it.name, it.lastName)) }
            .toJson().toRequestBody("text/plain".toMediaTypeOrNull())

        disposables.add(
            remoteRepository.addContacts(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.success) onSynced() else onFailed(newContacts, "not accepted")
                }, { e -> onFailed(newContacts, e.message) })
        )
    }

    /** The contacts are sent again with the next list. */
    private fun onFailed(contacts: List<ApiContactEntity>, message: String?) {
        Timber.e("addContacts error: %s", message)
        contacts.forEach { sentContactIds.remove(it.contactId) }
    }

    fun dispose() {
        disposables.dispose()
    }
}
