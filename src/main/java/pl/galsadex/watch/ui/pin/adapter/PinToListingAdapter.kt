/*
 * A RecyclerView adapter lists Listing rows that can be picked for pinning. Each row shows type,
 * signature, details, address and a coloured status, with matches of the item's searchedBy query
 * highlighted. setListings swaps the whole list and redraws it, and onBindViewHolder fills a
 * PinViewHolder from one item. A "found at" line appears only when the CRM result explains a hit
 * that no visible field contains. Clicking an enabled row flips the item's selected flag and
 * reports the item through selectItem, while a disabled row is dimmed and only shows a toast.
 */
package pl.galsadex.watch.ui.pin.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.listing.Listing
import pl.galsadex.watch.domain.model.status.StatusColorizer
import pl.galsadex.watch.utils.GalsadexCrmLinks
import pl.galsadex.watch.utils.TextSearch
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.setGone
import pl.galsadex.watch.utils.extensions.show

class PinToListingAdapter(
    private val context: Context,
    private val selectItem: (listing: Listing) -> Unit
) : RecyclerView.Adapter<PinToListingAdapter.PinViewHolder>() {
    /**
     * Set only by setListings; click handling mutates the selected flag on these same Listing
     * objects, so the caller sees the change.
     */
    private var listings: List<Listing> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PinViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_pin_to_listing, parent, false)

        return PinViewHolder(itemView)
    }

    // Highlights every occurrence of the query in the text (yellow background, black text).
    private fun highlightMatches(textView: TextView, text: String, query: String) {
        if (query.isEmpty()) {
            return
        }

        // This checks the view's current text, not the text argument, so callers must assign the
        // view's text before calling.
        val original = textView.text ?: return

        if (original.isEmpty()) {
            return
        }

        val spannable = SpannableString(text)

        val spans = spannable.getSpans(0, spannable.length, BackgroundColorSpan::class.java)

        spans.forEach {
            spannable.removeSpan(it)
        }

        // The search is case-insensitive because both sides are lowercased with the default
        // locale, and the positions found are applied to the unlowercased spannable.
        var indexOf = spannable.toString().lowercase(Locale.getDefault())
            .indexOf(query.lowercase(Locale.getDefault()), 0)

        while (indexOf != -1) {
            val spanBackgroundColor = BackgroundColorSpan(Color.YELLOW);
            val spanForegroundColor = ForegroundColorSpan(Color.BLACK);

            spannable.setSpan(
                spanBackgroundColor,
                indexOf,
                indexOf + query.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannable.setSpan(
                spanForegroundColor,
                indexOf,
                indexOf + query.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The next search starts after the end of the previous match, so matches never
            // overlap; for example, "aa" in "aaaa" marks 0–2, then 2–4, then the search returns
            // -1.
            indexOf =
                spannable.toString().lowercase(Locale.getDefault())
                    .indexOf(query.lowercase(Locale.getDefault()), indexOf + query.length)
        }
        // This is reached only for a non-empty query and non-empty view text; otherwise the view
        // keeps the plain text set by the caller.
        textView.text = spannable
    }

    override fun onBindViewHolder(holder: PinViewHolder, position: Int) {
        timber.log.Timber.d("bind $position")
        val item = listings[position]

        // Null fields become empty strings, so the visibility checks below hide those views.
        holder.type.text = item.type ?: ""
        holder.signature.text = item.signature ?: ""
        holder.details.text = item.details ?: ""
        holder.address.text = item.address ?: ""
        holder.status.text = item.getStatus(context)
        holder.status.setTextColor(StatusColorizer.getStatusColor(context, item.status))

        // This runs after the texts are set because highlightMatches reads the view's existing
        // text.
        highlightMatches(holder.details, item.details ?: "", item.searchedBy)
        highlightMatches(holder.address, item.address ?: "", item.searchedBy)
        highlightMatches(holder.type, item.type ?: "", item.searchedBy)
        highlightMatches(holder.signature, item.signature ?: "", item.searchedBy)

        // Visibility is decided after highlighting, and an empty text hides its view.
        holder.signature.setGone(holder.signature.text.isEmpty())
        holder.type.setGone(holder.type.text.isEmpty())
        holder.details.setGone(holder.details.text.isEmpty())
        holder.address.setGone(holder.address.text.isEmpty())

        val crmResult = item.result
        val resultValue = item.result?.value ?: ""

        // The found-at line needs a result with a non-empty value and a non-empty type.
        if (crmResult == null || resultValue.isEmpty() || crmResult.type.isNullOrEmpty()) {
            holder.searchedBy.hide()
        } else if (!TextSearch.matches(item.searchedBy, item.signature) &&
            !TextSearch.matches(item.searchedBy, item.type) &&
            !TextSearch.matches(item.searchedBy, item.details) &&
            !TextSearch.matches(item.searchedBy, item.address) &&
            !TextSearch.matches(resultValue, item.signature) &&
            !TextSearch.matches(resultValue, item.type) &&
            !TextSearch.matches(resultValue, item.details) &&
            !TextSearch.matches(resultValue, item.address)
        ) {
            // This is reached only when neither the query nor the result value matches signature,
            // type, details or address according to TextSearch.matches.
            holder.searchedBy.show()
            val foundAtText = "${context.getString(R.string.found_at)} ${
                crmResult.type
            }: ${crmResult.value}"

            holder.searchedBy.text = foundAtText
            highlightMatches(holder.searchedBy, foundAtText, item.searchedBy)
        } else {
            holder.searchedBy.hide()
        }


        // State is set on every bind because recycled views keep the previous row's state.
        holder.checkBox.isChecked = item.selected

        // Both branches set enabled, alpha and the click listener, so a recycled view never keeps
        // another row's settings.
        if (item.disabled) {
            holder.checkBox.isEnabled = false
            holder.container.setOnClickListener { view ->
                _showEditUnavailable(view)
            }

            holder.container.alpha = 0.3f
        } else {
            holder.container.alpha = 1f
            holder.checkBox.isEnabled = true
            holder.container.setOnClickListener {
                _onItemClicked(item, holder, it)
            }
        }

        val url = item.url

        // The hyperlink is applied on top of the signature text assigned earlier, and only for a
        // non-empty URL.
        if (!url.isNullOrEmpty()) {
            GalsadexCrmLinks.setUrlHyperLink(context, url, holder.signature)
        }
    }

    private fun _showEditUnavailable(view: View) {
        Toast.makeText(
            context,
            context.getString(R.string.unable_to_edit_value),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun _onItemClicked(item: Listing, holder: PinViewHolder, clickView: View) {
        // This toggles the shared Listing and mirrors the new state on the checkbox without a
        // rebind. selectItem then receives the already-updated item.
        val newState = !item.selected

        item.selected = newState
        holder.checkBox.isChecked = newState
        selectItem(item)
    }

    override fun getItemCount(): Int {
        return this.listings.size
    }

    /**
     * The whole list is replaced and every row is redrawn, with no diffing. Both the old and new
     * data are logged first.
     */
    fun setListings(listings: List<Listing>) {
        timber.log.Timber.d("old data ${this.listings}")
        timber.log.Timber.d("new data $listings")
        this.listings = listings
        notifyDataSetChanged()
    }

    /**
     * The views are looked up once per holder and reused on every bind.
     */
    inner class PinViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val signature: TextView
        val type: TextView
        val details: TextView
        val address: TextView
        val searchedBy: TextView
        val checkBox: CheckBox
        val container: LinearLayout
        val status: TextView

        init {
            signature = itemView.findViewById(R.id.signature)
            type = itemView.findViewById(R.id.type)
            details = itemView.findViewById(R.id.details)
            address = itemView.findViewById(R.id.address)
            searchedBy = itemView.findViewById(R.id.searchedBy)
            checkBox = itemView.findViewById(R.id.checkBox)
            container = itemView.findViewById(R.id.container)
            status = itemView.findViewById(R.id.status)
        }
    }
}
