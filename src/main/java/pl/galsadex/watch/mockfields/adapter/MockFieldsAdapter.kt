/*
 * Backs the fields list: maps each field's type string to a view type, creates the matching holder
 * and layout, and binds the field to it. Holders write user input straight into the shared
 * UiFieldEntity objects, which getResultsJson later reads. updateItems swaps the whole list and
 * rebinds everything.
 */
package pl.galsadex.watch.mockfields.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.data.local.database.entity.UiFieldEntity
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity
import pl.galsadex.watch.utils.extensions.toJson2
import timber.log.Timber

class MockFieldsAdapter(private val activity: NavigationActivity,
                        private var items: List<UiFieldEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Collects name-to-result pairs for the current items only, skipping null or empty results, in
     * item order; a repeated name keeps its first position but the last value. Example: a=x,
     * b=null, c=empty gives just a=x.
     */
    fun getResultsJson(): String {

        val fieldsMap = linkedMapOf<String, String?>()
        items.forEach {
            if (it.result.isNullOrEmpty().not()) {
                fieldsMap[it.name] = it.result
            }
        }

        return fieldsMap.toJson2()
    }

    fun updateItems(items: List<UiFieldEntity>) {

        this.items = items

        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    // View types: 0 single line, 1 multi line, 2 button, 3 checkbox, 4 date, 5 number, 6 e-mail, 7 phone
    override fun getItemViewType(position: Int): Int {
        // Any type string outside the listed ones falls back to 0, the single-line input.
        return when (items[position].type) {
            "BUTTON" -> 2
            "MULTI_LINE_TEXT" -> 1
            "CHECKBOX" -> 3
            "DATE" -> 4
            "NUMBER" -> 5
            "PHONE" -> 7
            "EMAIL" -> 6
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val uiField = items[position]

        // Date holders match no branch and stay unbound; the other holder types receive the field.
        when (holder) {
            is InputViewHolder -> holder.bind(uiField)
            is ButtonViewHolder -> holder.bind(uiField)
            is CheckBoxViewHolder -> holder.bind(uiField)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        Timber.d("item view: %s", viewType)

        // Several view types share InputViewHolder and differ only by layout; only the checkbox
        // holder gets the activity, which it needs to show dialogs.
        return when (viewType) {

            2 -> ButtonViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.item_button, parent, false))

            1 -> InputViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.item_multi_line_input, parent, false))

            3 -> CheckBoxViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.item_checkbox, parent, false), activity)

            4 -> DateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_date, parent, false))

            5 -> InputViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.item_number, parent, false))

            6 -> InputViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.item_email, parent, false))

            7 -> InputViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.item_phone, parent, false))

            else -> InputViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_single_line_input, parent, false))
        }
    }
}
