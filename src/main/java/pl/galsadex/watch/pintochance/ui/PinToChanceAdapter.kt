/*
 * Binds a list of Chance records into selectable rows, each showing id, name, stage, user and an
 * optional "found at" line, with every occurrence of the current search text highlighted.
 * onBindViewHolder sets plain text first, then overlays highlight spans, then hides empty fields.
 * Selection state lives on each Chance object, so a click flips it and the checkbox, then reports
 * the item through selectItem. Disabled rows are dimmed and only show a toast when tapped. setData
 * replaces the whole list and redraws every row.
 */
package pl.galsadex.watch.pintochance.ui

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

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.chance.Chance
import pl.galsadex.watch.utils.GalsadexCrmLinks
import pl.galsadex.watch.utils.TextSearch
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.setGone
import pl.galsadex.watch.utils.extensions.show

class PinToChanceAdapter(
    private val context: AppCompatActivity,
    private val selectItem: (Chance) -> Unit
) : RecyclerView.Adapter<PinToChanceAdapter.ChanceViewHolder>() {

    /**
     * Empty until setData is called, so the list starts with zero rows.
     */
    private var items: List<Chance> = emptyList()

    // Sets fullText on textView with every occurrence of searchText highlighted.
    private fun highlightText(textView: TextView, fullText: String, searchText: String) {
        // The check reads the view's current text, not fullText, so callers set plain text first;
        // on an empty search that plain text is left as is.
        if (searchText.isEmpty() || textView.text.isNullOrEmpty()) return

        val spannable = SpannableString(fullText)
        spannable.getSpans(0, spannable.length, BackgroundColorSpan::class.java).forEach {
            spannable.removeSpan(it)
        }

        // Lowercasing both sides makes the match ignore case.
        var startIndex = spannable.toString().lowercase()
            .indexOf(searchText.lowercase(), 0)

        while (startIndex != -1) {
            spannable.setSpan(
                BackgroundColorSpan(Color.YELLOW),
                startIndex,
                startIndex + searchText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(Color.BLACK),
                startIndex,
                startIndex + searchText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The search resumes after the end of the previous match, so matches never overlap:
            // "aa" in "aaaa" is found at 0 and 2.
            startIndex = spannable.toString().lowercase()
                .indexOf(searchText.lowercase(), startIndex + searchText.length)
        }

        textView.text = spannable
    }

    class ChanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val idView: TextView = itemView.findViewById(R.id.id)
        val nameView: TextView = itemView.findViewById(R.id.name)
        val stageView: TextView = itemView.findViewById(R.id.stage)
        val userView: TextView = itemView.findViewById(R.id.user)
        val searchedByView: TextView = itemView.findViewById(R.id.searchedBy)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
        val container: LinearLayout = itemView.findViewById(R.id.container)
    }

    private fun showUnableToEdit() {
        Toast.makeText(
            context,
            context.getString(R.string.unable_to_edit_value),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun onItemClick(
        item: Chance,
        holder: ChanceViewHolder
    ) {
        // Flips the flag on the Chance itself, so a later rebind reads the same state at the
        // checkbox line.
        item.selected = !item.selected

        holder.checkBox.isChecked = item.selected
        selectItem(item)
    }

    override fun onBindViewHolder(holder: ChanceViewHolder, position: Int) {
        // Plain text is set before highlighting because highlightText returns early on an empty
        // view, and non-matching fields still need their text.
        val item = items[position]

        holder.nameView.text = item.name ?: ""
        holder.idView.text = item.sygn ?: ""
        holder.stageView.text = item.stage ?: ""
        holder.userView.text = item.user?.name ?: ""

        highlightText(holder.idView, item.sygn ?: "", item.searchedBy)
        highlightText(holder.stageView, item.stage ?: "", item.searchedBy)
        highlightText(holder.userView, item.user?.name ?: "", item.searchedBy)
        highlightText(holder.nameView, item.name ?: "", item.searchedBy)

        // Any field that ended up empty is collapsed.
        holder.idView.setGone(holder.idView.text.isNullOrEmpty())
        holder.stageView.setGone(holder.stageView.text.isNullOrEmpty())
        holder.userView.setGone(holder.userView.text.isNullOrEmpty())
        holder.nameView.setGone(holder.nameView.text.isNullOrEmpty())

        val result = item.result
        val resultValue = item.result?.value ?: ""

        // The "found at" line needs a result that has both a value and a type; otherwise it is
        // hidden.
        if (result == null || resultValue.isEmpty() || result.type.isNullOrEmpty()) {
            holder.searchedByView.hide()
        } else {
            // The line is also hidden when TextSearch.matches pairs the search text or the result
            // value with a visible field, since that field already shows the match.
            if (
                TextSearch.matches(item.searchedBy, item.sygn) ||
                TextSearch.matches(item.searchedBy, item.stage) ||
                TextSearch.matches(item.searchedBy, item.user?.name) ||
                TextSearch.matches(item.searchedBy, item.name) ||
                TextSearch.matches(resultValue, item.sygn) ||
                TextSearch.matches(resultValue, item.stage) ||
                TextSearch.matches(resultValue, item.user?.name) ||
                TextSearch.matches(resultValue, item.name)
            ) {
                holder.searchedByView.hide()
            } else {
                holder.searchedByView.show()
                // The text is the found_at string, a space, the type, ": " and the value, and it
                // is set before highlighting so the empty-text check passes.
                val text = context.getString(R.string.found_at) + " " + result.type + ": " + result.value
                holder.searchedByView.text = text
                highlightText(holder.searchedByView, text, item.searchedBy)
            }
        }

        holder.checkBox.isChecked = item.selected

        // Both branches set alpha, enabled state and the click listener because holders are
        // reused, and a row would otherwise keep the previous item's look and behaviour.
        if (item.disabled) {
            holder.checkBox.isEnabled = false
            holder.container.setOnClickListener { showUnableToEdit() }
            holder.container.alpha = 0.3f
        } else {
            holder.container.alpha = 1f
            holder.checkBox.isEnabled = true
            holder.container.setOnClickListener { onItemClick(item, holder) }
        }

        // The name becomes a link only when the item has a non-empty url.
        if (!item.url.isNullOrEmpty()) {
            GalsadexCrmLinks.setUrlHyperLink(context, item.url!!, holder.nameView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChanceViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pin_to_chance, parent, false)
        return ChanceViewHolder(view)
    }

    override fun getItemCount() = items.size

    /**
     * Logs the old and new lists, keeps the passed list as is and redraws all rows, since there is
     * no per-item change tracking.
     */
    fun setData(data: List<Chance>) {
        timber.log.Timber.d("old data $items")
        timber.log.Timber.d("new data $data")
        items = data
        notifyDataSetChanged()
    }
}
