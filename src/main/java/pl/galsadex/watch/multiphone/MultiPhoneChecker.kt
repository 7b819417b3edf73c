/*
 * Asks the remote API which phones belong to a call's number and stores the outcome locally. A
 * call to checkMultiPhone cancels any request still running, sends the number, retries failures up
 * to the configured count, parses the reply and hands it to the success or error path. On success
 * the multi-phone config is saved, the result is applied to a CoworkerBlocklist held by this
 * instance, and a NumberEntity built from the updated call entity is inserted. Both paths end by
 * invoking the callback.
 */
package pl.galsadex.watch.multiphone

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.ResponseBody
import org.json.JSONException
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.api.ApiService
import pl.galsadex.watch.calls.sync2.CoworkerBlocklist
import pl.galsadex.watch.data.local.database.dao.NumberDao
import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.data.local.database.entity.NumberEntity
import pl.galsadex.watch.domain.model.ApiError
import pl.galsadex.watch.domain.model.ApiResult
import pl.galsadex.watch.domain.model.checkmultiphone.CheckMultiPhoneResponse
import pl.galsadex.watch.mapper.calls.CallEntityMapper
import pl.galsadex.watch.mapper.checkmultiphone.CheckMultiPhoneMapper
import pl.galsadex.watch.remoteconfig.RemoteConfigSaver
import pl.galsadex.watch.settings.local.LocalConfigRepository
import retrofit2.Response
import timber.log.Timber

class MultiPhoneChecker {
    private var disposable: Disposable? = null

    @Inject
    lateinit var remoteRepository: ApiService

    @Inject
    lateinit var numberDetailsDao: NumberDao

    @Inject
    lateinit var saveRemoteConfigUseCase: RemoteConfigSaver

    @Inject
    lateinit var localConfigurationRepository: LocalConfigRepository

    /**
     * This holder lives as long as the checker, so every successful check updates the same
     * instance.
     */
    private val responseHolder = CoworkerBlocklist()

    init {
        GalsadexApplication.component.inject(this)
    }

    @Throws(JSONException::class)
    private fun parseResponse(entity: CallEntity, apiResponse: Response<ResponseBody>): CheckMultiPhoneResponse {
        return CheckMultiPhoneMapper.parseResponse(apiResponse, entity.phoneNumber)
    }

    private fun onCheckSuccess(checker: MultiPhoneChecker, entity: CallEntity, onFinished: (CallEntity, ApiResult) -> Unit, response: CheckMultiPhoneResponse) {
        checker.saveRemoteConfigUseCase.saveMultiPhoneConfig(response)
        checker.responseHolder.applyMultiPhoneCheck(response)

        // The entity returned by withPhones, not the input entity, is stored and passed to the
        // callback.
        val newNumberEntity = CallEntityMapper.withPhones(entity, response.phones)
        checker.numberDetailsDao.insertNumber(
                NumberEntity().apply {
                    phoneNumber = newNumberEntity.phoneNumber
                    callerName = newNumberEntity.firstName
                    callerSurname = newNumberEntity.lastName
                    callerCompany = newNumberEntity.companyName
                    callerEmail = newNumberEntity.email
                }
        )

        onFinished(newNumberEntity, ApiResult(success = true))
    }

    private fun onCheckError(onFinished: (CallEntity, ApiResult) -> Unit, entity: CallEntity, e: Throwable) {
        Timber.e("fetch error %s", e.message)
        val message = e.message ?: ""
        // On error the original entity is passed back with a failed result carrying the message,
        // or an empty string when there is none.
        onFinished(entity, ApiResult(ApiError(message), false))
    }

    fun checkMultiPhone(entity: CallEntity?, onFinished: (CallEntity, ApiResult) -> Unit) {
        // Disposing first means only the latest request can reach its callback, and a null entity
        // still cancels the previous request.
        disposable?.dispose()

        entity ?: return

        val checker = this

        // retry sits before map, so it resubscribes to the network call only, and a JSON parse
        // failure goes straight to onCheckError. Both callbacks run on the main thread.
        disposable = remoteRepository
                .checkMultiPhone(listOf(entity.phoneNumber), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(localConfigurationRepository.getMaxRetries())
                .map { parseResponse(entity, it) }
                .subscribe({ response -> onCheckSuccess(checker, entity, onFinished, response) }, { e -> onCheckError(onFinished, entity, e) })
    }
}
