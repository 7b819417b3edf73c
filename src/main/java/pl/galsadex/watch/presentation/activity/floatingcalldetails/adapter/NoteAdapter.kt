/*
 * Shows a nullable list of Note records as item_note rows, with each NoteViewHolder caching the
 * date, content, agent and separator views. onBindViewHolder formats the creation date with
 * DateUtils and renders the content through toSpanned. It shows or hides the agent name and sets
 * the separator's gone state for the last row only.
 */
package pl.galsadex.watch.presentation.activity.floatingcalldetails.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.note.Note
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.setGone
import pl.galsadex.watch.utils.extensions.show
import pl.galsadex.watch.utils.html.toSpanned
import pl.galsadex.watch.utils.date.DateUtils
import timber.log.Timber
import java.text.ParseException

class NoteAdapter(
    private val notes: List<Note?>?
) : RecyclerView.Adapter<NoteAdapter.NoteViewHolder>() {

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        if (notes.isNullOrEmpty()) {
            return
        }

        val note = notes[position]
        holder.contentView.text = note?.content ?: ""

        // The raw dateCreated string is kept whenever DateUtils returns null or throws
        // ParseException, so a date that cannot be parsed is still shown as stored.
        var dateText: String? = note?.dateCreated
        if (dateText != null) {
            try {
                dateText = DateUtils.toShortDateTimeFromIso(dateText) ?: dateText
            } catch (e: ParseException) {
                Timber.e("Notes adapter error: %s", e.message)
            }
        }

        holder.dateView.text = dateText ?: ""
        holder.contentView.text = note?.content?.let { toSpanned(it) }
        // With 2 notes, only position 1 passes true.
        holder.separatorView.setGone(position == notes.size - 1)

        val agent = note?.agent
        // Both branches set visibility, so a recycled row that showed an agent is hidden again for
        // a note without one.
        if (agent != null) {
            holder.agentView.show()
            holder.agentView.text = agent.fullName
        } else {
            holder.agentView.hide()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_note, parent, false)

        return NoteViewHolder(view)
    }

    override fun getItemCount(): Int = notes?.size ?: 0

    class NoteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val separatorView = itemView.findViewById(R.id.separator) as View
        val dateView = itemView.findViewById(R.id.date) as TextView
        val contentView = itemView.findViewById(R.id.content) as TextView
        val agentView = itemView.findViewById(R.id.agent) as TextView
    }
}
