/*
 * Keeps the blocked-phone list for the screen and forwards edits to the repository. On
 * construction it injects its dependencies and subscribes to the repository's getAll on the io
 * scheduler, delivering results on the main thread. Results are filtered and sorted before going
 * into LiveData. Adds and deletes go straight to the repository, and the LiveData changes only
 * through that getAll subscription. syncBlackList reads every row from the DAO and posts it as
 * JSON, and all subscriptions are disposed in onCleared.
 */
package pl.galsadex.watch.blacklist.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.dao.BlockedPhoneDao
import pl.galsadex.watch.data.local.database.entity.BlockedPhoneEntity
import pl.galsadex.watch.domain.model.contact.BodyItem
import pl.galsadex.watch.domain.model.contact.Contact
import pl.galsadex.watch.domain.model.response.PostResponse
import pl.galsadex.watch.data.blacklist.BlackListRepository
import pl.galsadex.watch.api.ApiService
import pl.galsadex.watch.utils.PhoneNumbers
import pl.galsadex.watch.utils.extensions.toJson
import timber.log.Timber

class BlackListViewModel : ViewModel() {

    @Inject
    lateinit var blackListRepository: BlackListRepository

    @Inject
    lateinit var blackListDao: BlockedPhoneDao

    @Inject
    lateinit var remoteRepository: ApiService

    /**
     * Holds the load and sync subscriptions so onCleared can dispose them.
     */
    private val disposables = CompositeDisposable()

    private val blackListData = MutableLiveData<List<BlockedPhoneEntity>?>()
    val blackListLiveData: LiveData<List<BlockedPhoneEntity>?>
        get() = blackListData

    init {
        // Injection must come before loadBlackList, which reads blackListRepository.
        GalsadexApplication.component.inject(this)

        loadBlackList()
    }

    private fun loadBlackList() {
        disposables.add(
            blackListRepository.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBlackListLoaded, this::logLoadError)
        )
    }

    private fun onBlackListLoaded(list: List<BlockedPhoneEntity>?) {
        // Drops coworker entries and sorts by name, with null names first: "Bob", null, "Ann"
        // becomes null, "Ann", "Bob". A null list stays null.
        val blackList = list?.filter { !it.coworker }
            ?.sortedWith(Comparator<BlockedPhoneEntity> { first, second -> compareValues(first.name, second.name) })

        blackListData.value = blackList
    }

    private fun logLoadError(error: Throwable) {
        Timber.e("get black bottom_navigation error: %s", error.message)
    }

    fun deleteEntry(phoneEntity: BlockedPhoneEntity) {
        // The screen updates only when the repository's getAll stream emits again.
        blackListRepository.unblock(phoneEntity)
    }

    fun addContacts(contacts: ArrayList<Contact>) {
        // Each contact is stored with its number passed through PhoneNumbers.filterDigits and the
        // coworker flag set to false.
        contacts.forEach { contact ->
            blackListRepository.block(
                BlockedPhoneEntity(
                    PhoneNumbers.filterDigits(
                        contact.phoneNumber
                    ), contact.displayName, false
                )
            )
        }
    }

    fun syncBlackList() {
        val blackList = mutableListOf<BodyItem>()
        // The DAO read runs on the calling thread and is not filtered like the displayed list. A
        // null result still sends the request with an empty list, and a null name is sent as "".
        blackListDao.getBlockedPhones()?.forEach { blackListEntry ->
            blackList.add(
                BodyItem(
                    blackListEntry.name ?: "",
                    blackListEntry.phoneNumber
                )
            )
        }

        // The list is serialised with toJson and sent as a text/plain body.
        val requestBody =
            blackList.toJson().toRequestBody("text/plain".toMediaTypeOrNull())

        disposables.add(
            remoteRepository.addIgnorePhone(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::logSaveSuccess, this::logAddError)
        )

    }

    private fun logAddError(error: Throwable) {
        Timber.e("addIgnorePhone error: %s", error.message)
    }

    private fun logSaveSuccess(postResponse: PostResponse) {
        Timber.d("Black list saved.")
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
