/*
 * Watches the API contacts in the local database and hands each non-empty list to a
 * ContactUploader. The DAO write-back for that same list is passed in as the uploader's callback.
 * Nothing here disposes automatically, so the owner must call dispose.
 */
package pl.galsadex.watch.presentation.activity.navigation

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.contacts.ContactUploader
import pl.galsadex.watch.data.local.database.dao.ApiContactDao
import pl.galsadex.watch.data.local.database.entity.ApiContactEntity

class ApiContactViewModel : ViewModel() {

    @Inject
    lateinit var apiContactDao: ApiContactDao

    private val contactsSynchronizer = ContactUploader()
    private var contactsSubscription: Disposable? = null

    init {
        // Injection runs in init, so apiContactDao is set before loadContacts can use it.
        GalsadexApplication.component.inject(this)
    }

    fun dispose() {
        contactsSubscription?.dispose()
        contactsSynchronizer.dispose()
    }

    fun loadContacts() {
        contactsSubscription = apiContactDao.observeApiContacts()
            .subscribe(this::onContactsLoaded, this::logError)
    }

    private fun onContactsLoaded(contacts: List<ApiContactEntity>?) {
        // A null or empty emission causes no sync.
        if (contacts == null || contacts.isEmpty()) {
            return
        }

        syncContacts(contacts)
    }

    private fun logError(e: Throwable) {
        e.printStackTrace()
    }

    private fun syncContacts(contacts: List<ApiContactEntity>) {
        // The callback writes the same list back through the DAO; when it runs is up to
        // ContactUploader.
        contactsSynchronizer.syncContacts(contacts) { apiContactDao.updateApiContacts(contacts) }
    }
}
