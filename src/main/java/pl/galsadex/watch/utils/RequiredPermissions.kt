/*
 * Builds the runtime permissions the app asks for: a fixed base set, notification permission from
 * API 33, and location permissions only when remote config enables the location module and lists
 * at least one tracked day. The list is rebuilt on each call, so it follows the current config
 * values.
 */
package pl.galsadex.watch.utils

import android.os.Build
import pl.galsadex.watch.settings.remote.RemoteConfigRepository

object RequiredPermissions {
    private val sessionStore = RemoteConfigRepository()

    fun getRequiredPermissions(): Array<String> {
        val permissions = mutableListOf(
            android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_CALL_LOG,
            android.Manifest.permission.RECEIVE_BOOT_COMPLETED, android.Manifest.permission.CHANGE_NETWORK_STATE,
            android.Manifest.permission.WRITE_CONTACTS, android.Manifest.permission.READ_CONTACTS,
            android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.CALL_PHONE
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(android.Manifest.permission.POST_NOTIFICATIONS)
        }

        if (sessionStore.isLocationModuleEnabled && sessionStore.getTrackedDays().isNotEmpty()) {
            permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION)
            permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION)
            // Background location is a separate permission only from API 29.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissions.add(
                    android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            }
        }

        return permissions.toTypedArray()
    }
}
