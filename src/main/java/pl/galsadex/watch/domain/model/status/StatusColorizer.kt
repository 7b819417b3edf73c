/*
 * Maps a status string to a color resolved from app resources. A null, empty or unrecognized
 * status falls back to the draft color, so a color is always returned.
 */
package pl.galsadex.watch.domain.model.status

import android.content.Context
import androidx.core.content.ContextCompat
import java.util.Locale
import pl.galsadex.watch.R

class StatusColorizer {
    companion object {
        fun getStatusColor(context: Context, status: String?): Int {

            val colorRc: Int = if (status.isNullOrEmpty()) {
                R.color.status_draft
            } else {
                // Lowercasing with the root locale makes matching case-insensitive and independent
                // of the device language, so "Active" and "ACTIVE" both give the active color.
                when (status.toLowerCase(Locale.ROOT)) {
                    "active" -> R.color.status_active
                    "pending" -> R.color.status_pending
                    "closed" -> R.color.status_closed
                    "cancelled" -> R.color.status_cancelled
                    else -> R.color.status_draft
                }
            }

            return ContextCompat.getColor(context, colorRc)
        }
    }


}
