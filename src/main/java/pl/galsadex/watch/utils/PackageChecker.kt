package pl.galsadex.watch.utils

import android.content.Context
import android.content.pm.PackageManager

object PackageChecker {
    /**
     * Flags 0 ask only for basic package info. Only NameNotFoundException maps to false; any other
     * exception reaches the caller.
     */
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        // package manager object is the result after getting the package manager
        val pm = context.packageManager

        // return value of the function
        var isInstalled: Boolean

        // the function to get the information about the package
        isInstalled = try {
            // assign true to installed to resemble package is installed
            pm.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            // if package is not present return false
            timber.log.Timber.e(e)
            false
        }

        return isInstalled
    }
}
