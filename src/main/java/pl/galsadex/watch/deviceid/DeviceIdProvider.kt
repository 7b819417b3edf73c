/*
 * Chooses an identifier string for this device from stored preferences and system sources.
 * Dependencies are injected in init, so the application component must already exist. The result
 * is either a stored or system-derived id or a fixed default number, and the flag and the stored
 * phone value decide which.
 */
package pl.galsadex.watch.deviceid

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.utils.preferences.SharedPrefsStore
import timber.log.Timber

class DeviceIdProvider {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var preferencesManager: SharedPrefsStore

    init {
        GalsadexApplication.component.inject(this)
    }

    private val fixedId = "1adda99636f3e94c"
    private val defaultPhoneNumber = "1234567890"

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getDeviceId(skipEmptyNumberCheck: Boolean = false): String {

        // Passing true, or a stored myNumberPhone of exactly eight zeros, returns the default
        // number instead.
        if (!skipEmptyNumberCheck && !isZeroImei(preferencesManager.getString("myNumberPhone"))) {
            // Stored IMEI first, then ANDROID_ID (API 29+) or the telephony device id
            val deviceId = preferencesManager.getString("IMEI").ifEmpty {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                } else {
                    (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.run {
                        try {
                            this.deviceId ?: "imei_unknown"
                        } catch (e: Exception) {
                            Timber.e("IMEI ERROR: %s", e.message)
                            "imei_unknown"
                        }
                    } ?: "imei_unknown"
                }
            }
            Timber.d("Imei: %s", deviceId)
            return deviceId
        } else {
            return defaultPhoneNumber
        }
    }

    private fun isZeroImei(imei: String) = imei == "00000000"


}
