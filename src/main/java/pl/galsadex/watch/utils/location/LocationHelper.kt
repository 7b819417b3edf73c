package pl.galsadex.watch.utils.location

import android.Manifest
import android.content.Context
import android.os.Build
import pl.galsadex.watch.utils.hasPermissions

/**
 * The location permissions RequiredPermissions asks for; from API 29 that includes background
 * location, which tracking from the worker and the service needs.
 */
object LocationHelper {
    fun hasLocationPermission(context: Context): Boolean {
        val permissions = mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        return context.hasPermissions(*permissions.toTypedArray())
    }
}
