/*
 * Shows a nullable list of Listing records as item_listing rows. onBindViewHolder picks the
 * listing by position and hands it to ListingViewHolder.bind. bind fills status, address,
 * signature, type and details through bindText, and colours the status strip and the status text
 * with the same StatusColorizer colour. It passes a non-empty url and the signature view to
 * CrmLinks.setUrlHyperLink, then sets the separator's gone state. The holder is an inner class, so
 * bind can read the adapter's context and listings directly.
 */
package pl.galsadex.watch.presentation.activity.floatingcalldetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.listing.Listing
import pl.galsadex.watch.domain.model.status.StatusColorizer
import pl.galsadex.watch.utils.GalsadexCrmLinks as CrmLinks
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.setGone
import pl.galsadex.watch.utils.extensions.show
import timber.log.Timber

class ListingAdapter(
    private val listings: List<Listing>?,
    private val context: Context
) : RecyclerView.Adapter<ListingAdapter.ListingViewHolder>() {

    override fun onBindViewHolder(holder: ListingViewHolder, position: Int) {
        // The guard smart-casts listings to non-null for indexing. A null list makes getItemCount
        // return zero.
        if (listings.isNullOrEmpty()) {
            return
        }

        val listing = listings[position]
        holder.bind(listing)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_listing, parent, false)

        return ListingViewHolder(view)
    }

    override fun getItemCount(): Int = listings?.size ?: 0

    inner class ListingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val signatureView = itemView.findViewById(R.id.signature) as TextView
        val typeView = itemView.findViewById(R.id.type) as TextView
        val detailsView = itemView.findViewById(R.id.details) as TextView
        val addressView = itemView.findViewById(R.id.address) as TextView
        val statusView = itemView.findViewById(R.id.status) as TextView
        val separatorView = itemView.findViewById(R.id.separator) as View
        val statusColorView = itemView.findViewById(R.id.statusColor) as View

        /**
         * Null or empty text hides the view. Other text shows the view before setting it, so a
         * recycled row does not show text left from an earlier listing.
         */
        private fun bindText(s: String?, view: TextView) {
            if (s.isNullOrEmpty()) {
                view.hide()
            } else {
                view.show()
                view.text = s
            }
        }

        fun bind(listing: Listing) {

            bindText(listing.getStatus(context), statusView)
            bindText(listing.address, addressView)
            bindText(listing.signature, signatureView)
            bindText(listing.type, typeView)
            bindText(listing.details, detailsView)

            // The colour is looked up from listing.status, while the status text comes from
            // getStatus(context).
            statusColorView.setBackgroundColor(
                StatusColorizer.getStatusColor(
                    context,
                    listing.status
                )
            )
            statusView.setTextColor(StatusColorizer.getStatusColor(context, listing.status))

            val url = listing.url
            Timber.i("Listing url: $url")
            if (url?.isNotEmpty() == true) {
                CrmLinks.setUrlHyperLink(context, url, signatureView)
            }

            // The null check makes listings non-null again for size inside the inner class. Only
            // the last position passes true, e.g. adapterPosition 4 of 5 listings.
            if (listings != null) {
                separatorView.setGone(this@ListingViewHolder.adapterPosition == listings.size - 1)
            }
        }
    }
}
