/*
 * Opens the system battery saver settings screen on API 22 and higher, and the general settings
 * screen on older versions, using the given context.
 */
package pl.galsadex.watch.utils.battery

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

object BatterySaverSettings {
    fun openBatterySettings(context: Context) {
        val intent: Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            intent = Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)
        } else {
            intent = Intent(Settings.ACTION_SETTINGS)
        }
        context.startActivity(intent)
    }
}
