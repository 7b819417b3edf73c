/*
 * Holds the date row's text view only; with no bind method, date rows stay unbound.
 */
package pl.galsadex.watch.mockfields.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R

class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val dateText: TextView = itemView.findViewById(R.id.button)
}
