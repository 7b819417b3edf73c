/*
 * Shows Seeker rows in a RecyclerView and lets the user select them. setData swaps the list and
 * rebinds every row. onBindViewHolder fills the text fields, highlights the searchedBy term, hides
 * empty fields and adds a "found at" line when the match is not visible elsewhere. Tapping an
 * enabled row flips the Seeker's selected flag in place, updates its checkbox and passes the same
 * object to selectItem. Disabled rows only show a toast.
 */
package pl.galsadex.watch.seeking.list

import android.annotation.SuppressLint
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
import pl.galsadex.watch.domain.model.SearchResult
import pl.galsadex.watch.domain.model.seeker.Seeker
import pl.galsadex.watch.domain.model.status.StatusColorizer
import pl.galsadex.watch.utils.GalsadexCrmLinks
import pl.galsadex.watch.utils.TextSearch
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.setGone
import pl.galsadex.watch.utils.extensions.show

class SeekerAdapter(
    private val context: Context,
    private val selectItem: (Seeker) -> Unit
) : RecyclerView.Adapter<SeekerAdapter.SeekerViewHolder>() {
    /**
     * Holds the list passed to setData by reference and is empty until then.
     */
    private var seekers: List<Seeker> = emptyList()

    override fun onBindViewHolder(holder: SeekerViewHolder, position: Int) {
        val rowsGroup = seekers[position]

        holder.signatureView.text = rowsGroup.signature ?: ""
        holder.typeView.text = rowsGroup.type ?: ""
        holder.detailsView.text = rowsGroup.details ?: ""
        holder.addressView.text = rowsGroup.address ?: ""
        holder.statusView.text = rowsGroup.getStatus(context)
        holder.statusView.setTextColor(StatusColorizer.getStatusColor(context, rowsGroup.status))

        // Runs after the plain text is set, because highlightMatches skips views whose current
        // text is empty.
        highlightMatches(holder.signatureView, rowsGroup.signature ?: "", rowsGroup.searchedBy)
        highlightMatches(holder.typeView, rowsGroup.type ?: "", rowsGroup.searchedBy)
        highlightMatches(holder.detailsView, rowsGroup.details ?: "", rowsGroup.searchedBy)
        highlightMatches(holder.addressView, rowsGroup.address ?: "", rowsGroup.searchedBy)

        // Runs after highlighting, so it tests the final text; a field with a null value became ""
        // and is passed to setGone as empty.
        holder.signatureView.setGone(holder.signatureView.text.isEmpty())
        holder.typeView.setGone(holder.typeView.text.isEmpty())
        holder.detailsView.setGone(holder.detailsView.text.isEmpty())
        holder.addressView.setGone(holder.addressView.text.isEmpty())

        val result: SearchResult? = rowsGroup.result
        val resultValue: String = rowsGroup.result?.value ?: ""
        // The extra line appears only when the result has a value and a type, and
        // TextSearch.matches finds neither the search term nor the result value in any of the four
        // shown fields, so it is not shown for a hit that is already visible.
        if (result != null && resultValue.isNotEmpty() && (result.type.isNullOrEmpty()
                .not()) && TextSearch.matches(rowsGroup.searchedBy, rowsGroup.signature)
                .not() && TextSearch.matches(rowsGroup.searchedBy, rowsGroup.type)
                .not() && TextSearch.matches(rowsGroup.searchedBy, rowsGroup.details)
                .not() && TextSearch.matches(rowsGroup.searchedBy, rowsGroup.address)
                .not() && TextSearch.matches(resultValue, rowsGroup.signature)
                .not() && TextSearch.matches(resultValue, rowsGroup.type)
                .not() && TextSearch.matches(resultValue, rowsGroup.details)
                .not() && TextSearch.matches(resultValue, rowsGroup.address).not()
        ) {
            holder.searchedByView.show()
            val searchedBy: String =
                context.getString(R.string.found_at) + " " + result.type + ": " + result.value
            holder.searchedByView.text = searchedBy
            highlightMatches(holder.searchedByView, searchedBy, rowsGroup.searchedBy)
        } else {
            holder.searchedByView.hide()
        }

        // Views are recycled, so the checked state, enabled state, alpha and click listener are
        // all set again on every bind.
        holder.checkBox.isChecked = rowsGroup.selected
        if (rowsGroup.disabled) {
            holder.checkBox.isEnabled = false
            holder.container.setOnClickListener { showEditUnavailable() }
            holder.container.alpha = 0.3f
        } else {
            holder.container.alpha = 1.0f
            holder.checkBox.isEnabled = true
            holder.container.setOnClickListener { toggleSelection(rowsGroup, holder) }
        }

        val url = rowsGroup.url
        if (url != null && url.isNotEmpty()) {
            GalsadexCrmLinks.setUrlHyperLink(context, url, holder.signatureView)
        }
    }

    // Marks every case-insensitive occurrence of forSearch in text with a yellow background
    private fun highlightMatches(textView: TextView, text: String, forSearch: String) {
        if (forSearch.isEmpty()) return
        if (textView.text.isNullOrEmpty()) return

        val spannable = SpannableString(text)

        val spans = spannable.getSpans(0, spannable.length, BackgroundColorSpan::class.java)
        for (span in spans) {
            spannable.removeSpan(span)
        }

        // Both strings are lowercased to find the position, and the span goes on the original
        // text. For "Main Street main" and "MAIN" this gives spans [0,4) and [12,16).
        var startIndex = spannable.toString().lowercase(Locale.getDefault())
            .indexOf(forSearch.lowercase(Locale.getDefault()))
        while (startIndex != -1) {
            spannable.setSpan(
                BackgroundColorSpan(Color.YELLOW),
                startIndex,
                startIndex + forSearch.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(Color.BLACK),
                startIndex,
                startIndex + forSearch.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Searching again from the end of the last match keeps matches from overlapping: "aa"
            // in "aaa" is marked only at 0.
            startIndex =
                spannable.toString().lowercase(Locale.getDefault())
                    .indexOf(forSearch.lowercase(Locale.getDefault()), startIndex + forSearch.length)
        }

        textView.text = spannable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeekerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pin_to_seeking, parent, false)
        return SeekerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return seekers.size
    }

    /**
     * Every row is rebound because the whole list may change at once.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<Seeker>) {
        this.seekers = data
        notifyDataSetChanged()
    }

    private fun showEditUnavailable() {
        Toast.makeText(context, context.getString(R.string.unable_to_edit_value), Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Changes the model object in place and sets the checkbox directly instead of rebinding the
     * row; selectItem then gets the same, already toggled Seeker.
     */
    private fun toggleSelection(rowsGroup: Seeker, holder: SeekerViewHolder) {
        rowsGroup.selected = !rowsGroup.selected
        updateCheckBoxState(holder, rowsGroup)
        selectItem(rowsGroup)
    }

    private fun updateCheckBoxState(holder: SeekerViewHolder, rowsGroup: Seeker) {
        holder.checkBox.isChecked = rowsGroup.selected
    }

    /**
     * Finds each child view once when the holder is created, so binding does no lookups.
     */
    class SeekerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val signatureView: TextView = itemView.findViewById(R.id.signature)
        val typeView: TextView = itemView.findViewById(R.id.type)
        val detailsView: TextView = itemView.findViewById(R.id.details)
        val addressView: TextView = itemView.findViewById(R.id.address)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
        val container: LinearLayout = itemView.findViewById(R.id.container)
        val searchedByView: TextView = itemView.findViewById(R.id.searchedBy)
        val statusView: TextView = itemView.findViewById(R.id.status)
    }
}
