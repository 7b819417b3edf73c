/*
 * Holds contact screen state. fetchCallStatus wraps a number in a CallEntity, has
 * MultiPhoneChecker check it, and publishes the callback's entity and success flag through
 * fetchResult, which starts as an unfetched result with no entity. uploadContacts maps contacts to
 * ApiContactEntity rows and inserts them through the injected DAO.
 */
package pl.galsadex.watch.contacts.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.multiphone.MultiPhoneChecker
import pl.galsadex.watch.data.local.database.dao.ApiContactDao
import pl.galsadex.watch.data.local.database.entity.ApiContactEntity
import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.domain.model.ApiResult
import pl.galsadex.watch.domain.model.calls.CallsFetchResult
import pl.galsadex.watch.domain.model.contact.Contact

class ContactViewModel : ViewModel() {

    @Inject
    lateinit var apiContactDao: ApiContactDao

    init {
        // Injection runs during construction, so apiContactDao is set before any method can use
        // it.
        GalsadexApplication.component.inject(this)
    }

    private val callRepository = MultiPhoneChecker()
    private var callsFetchResult = MutableLiveData(CallsFetchResult(false, null))

    val fetchResult: LiveData<CallsFetchResult>
        get() = callsFetchResult

    private fun onFetched(entity: CallEntity, result: ApiResult) {
        // Assigning value rather than using postValue requires this callback to run on the main
        // thread.
        callsFetchResult.value = CallsFetchResult(result.success, entity)
    }

    fun fetchCallStatus(phoneNumber: String) {
        val entity = CallEntity().apply { this.phoneNumber = phoneNumber }
        callRepository.checkMultiPhone(entity) { callEntity, result ->
            onFetched(callEntity, result)
        }
    }

    fun uploadContacts(contacts: List<Contact>) {
        val apiContacts = contacts.map { contact ->
            ApiContactEntity(phoneNumber = contact.phoneNumber, name = contact.displayName)
        }
        apiContactDao.insertApiContacts(apiContacts)
    }
}
