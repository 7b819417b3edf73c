package pl.galsadex.watch.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import pl.galsadex.watch.service.feature.location.LocationUploader
import pl.galsadex.watch.settings.remote.RemoteConfigRepository
import pl.galsadex.watch.utils.location.LocationHelper

/**
 * Hands the newest location the device knows to LocationUploader, while remote configuration
 * turns tracking on and the location permission is granted.
 */
class LocationServiceChecker(private val context: Context) {

    @SuppressLint("MissingPermission")
    fun checkLocationService() {
        val remoteConfigurationRepository = RemoteConfigRepository()
        if (!remoteConfigurationRepository.isLocationTrackingEnabled()) return
        if (remoteConfigurationRepository.getLocationConfigurations().isEmpty()) return
        if (!LocationHelper.hasLocationPermission(context)) return

        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time } ?: return

        LocationUploader().upload(location, locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
    }
}
