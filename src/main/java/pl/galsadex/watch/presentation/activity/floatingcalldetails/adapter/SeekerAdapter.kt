/*
 * Shows a nullable list of Seeker records as item_seeking rows, built the same way as the listing
 * rows. onBindViewHolder selects the seeker by position and calls SeekerViewHolder.bind. bind sets
 * the status text and both status colours from StatusColorizer, fills address, details, type and
 * signature through bindText, and sets the separator's gone state for the last row. Last, it
 * passes a non-empty url and the signature view to CrmLinks.setUrlHyperLink. The holder is inner
 * so it can reach the adapter's seekers and context.
 */
package pl.galsadex.watch.presentation.activity.floatingcalldetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.seeker.Seeker
import pl.galsadex.watch.domain.model.status.StatusColorizer
import pl.galsadex.watch.utils.GalsadexCrmLinks as CrmLinks
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.setGone
import pl.galsadex.watch.utils.extensions.show
import timber.log.Timber

class SeekerAdapter(
    private val seekers: List<Seeker>?,
    private val context: Context
) : RecyclerView.Adapter<SeekerAdapter.SeekerViewHolder>() {

    override fun onBindViewHolder(holder: SeekerViewHolder, position: Int) {
        // The guard also smart-casts seekers to non-null. With null or empty data, getItemCount
        // returns 0.
        if(seekers.isNullOrEmpty()) {
            return
        }

        val seeker = seekers[position]
        holder.bind(seeker)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeekerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_seeking, parent, false)

        return SeekerViewHolder(view)
    }

    override fun getItemCount(): Int = seekers?.size ?: 0

    inner class SeekerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val signatureView = itemView.findViewById(R.id.signature) as TextView
        val typeView = itemView.findViewById(R.id.type) as TextView
        val detailsView = itemView.findViewById(R.id.details) as TextView
        val addressView = itemView.findViewById(R.id.address) as TextView
        val statusView = itemView.findViewById(R.id.status) as TextView
        val statusColorView = itemView.findViewById(R.id.statusColor) as View
        val separatorView = itemView.findViewById(R.id.separator) as View

        /**
         * Null or empty text hides the view instead of leaving a blank field. Non-empty text is
         * shown and set.
         */
        private fun bindText(s: String?, view: TextView) {
            if (s.isNullOrEmpty()) {
                view.hide()
            } else {
                view.show()
                view.text = s
            }
        }

        fun bind(seeker: Seeker) {
            bindText(seeker.getStatus(context), statusView)
            // The colour is computed twice from the same status, once for the strip background and
            // once for the status text.
            statusColorView.setBackgroundColor(StatusColorizer.getStatusColor(context, seeker.status))
            statusView.setTextColor(StatusColorizer.getStatusColor(context, seeker.status))
            bindText(seeker.address, addressView)
            bindText(seeker.details, detailsView)
            bindText(seeker.type, typeView)
            bindText(seeker.signature, signatureView)

            // Reading seekers from the inner class needs this null check. With 3 seekers,
            // adapterPosition 2 passes true.
            if (seekers != null) {
                separatorView.setGone(adapterPosition == seekers.size - 1)
            }

            val url = seeker.url
            Timber.d("url $url")
            // This runs after bindText has filled signatureView. A null or empty url skips the
            // call.
            if (url?.isNotEmpty() == true) {
                CrmLinks.setUrlHyperLink(context, url, signatureView)
            }
        }
    }
}
