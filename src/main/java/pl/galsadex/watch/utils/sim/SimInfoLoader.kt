package pl.galsadex.watch.utils.sim

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.SubscriptionManager
import androidx.core.content.ContextCompat

object SimInfoLoader {

    /**
     * The phone's active SIM cards, in slot order. Reading them needs READ_PHONE_STATE; without
     * it the list is empty.
     */
    fun getActiveSims(context: Context): List<SimInfo> {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return emptyList()
        }
        val subscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        return subscriptionManager.activeSubscriptionInfoList.orEmpty()
            .sortedBy { it.simSlotIndex }
            .map { SimInfo(it.subscriptionId, it.displayName?.toString() ?: "") }
    }
}
