/*
 * Reports whether every given permission is granted, returning false at the first denied one. If a
 * check throws, the error is logged and sent to Crashlytics, and the function then returns true.
 * It also returns true when no permissions are passed.
 */
package pl.galsadex.watch.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun Context.hasPermissions(vararg permission: String): Boolean {
    try {
        for (p in permission) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    p
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                timber.log.Timber.e("[PERMISSIONS] $p is not granted.")
                return false
            }
        }
    } catch (ex: Exception) {
        timber.log.Timber.e("Permissions error: %s", ex.message)
        FirebaseCrashlytics.getInstance().recordException(ex)
    }
    for (p in permission) {
        timber.log.Timber.i("[PERMISSIONS] $p is granted.");
    }
    return true
}
