package pl.galsadex.watch.service.feature.location

import android.location.Location
import android.location.LocationManager
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.api.ApiService
import pl.galsadex.watch.data.local.database.GalsadexDatabase
import pl.galsadex.watch.data.local.database.entity.UserLocationEntity
import pl.galsadex.watch.domain.model.baserequestbody.DataRequestBody
import timber.log.Timber

/**
 * Stores a location in user_location_table, then sends every stored location to the CRM for the
 * logged-in user and deletes them once the CRM accepts them; otherwise they wait for the next one.
 */
class LocationUploader {

    @Inject
    lateinit var database: GalsadexDatabase

    @Inject
    lateinit var apiService: ApiService

    init {
        GalsadexApplication.component.inject(this)
    }

    fun upload(location: Location, isGpsEnabled: Boolean) {
        Completable.fromAction { storeAndSend(location, isGpsEnabled) }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Timber.e("[LOCATION] upload error: %s", it.message) })
    }

    @Suppress("DEPRECATION")
    private fun storeAndSend(location: Location, isGpsEnabled: Boolean) {
        val userLocationDao = database.userLocationDao()
        // mobile: the position comes from the mobile network rather than from GPS.
        userLocationDao.insertUserLocation(
            UserLocationEntity(location.time, location.latitude, location.isFromMockProvider, location.longitude, location.provider == LocationManager.NETWORK_PROVIDER)
        )

        val user = database.userDao().getUser() ?: return
        // Only called while the location module is on.
        val body = DataRequestBody(user.email, user.imei, "9.14", isGpsEnabled.toString(), true.toString(), userLocationDao.getUserLocations())
        if (apiService.sendLocation(body).blockingGet().success) userLocationDao.deleteUserLocations()
    }
}
