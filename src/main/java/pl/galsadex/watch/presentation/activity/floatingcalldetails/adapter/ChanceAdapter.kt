/*
 * Shows a nullable list of Chance records in a RecyclerView, one item_chance row each.
 * getItemCount treats a null list as zero rows. onCreateViewHolder inflates the row and
 * ChanceViewHolder caches its views. onBindViewHolder copies name, sygn, stage and user name into
 * those views, passes a non-empty url and the name view to CrmLinks.setUrlHyperLink, and sets each
 * view's gone state from its own text.
 */
package pl.galsadex.watch.presentation.activity.floatingcalldetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.chance.Chance
import pl.galsadex.watch.utils.GalsadexCrmLinks as CrmLinks
import pl.galsadex.watch.utils.extensions.setGone
import timber.log.Timber

class ChanceAdapter(
    private val chances: List<Chance?>?,
    private val context: Context
) : RecyclerView.Adapter<ChanceAdapter.ChanceViewHolder>() {

    override fun onBindViewHolder(holder: ChanceViewHolder, position: Int) {
        // The guard also smart-casts chances to non-null for the indexing below. With a null or
        // empty list, getItemCount reports zero, so no row should be bound.
        if(chances.isNullOrEmpty()) {
            return
        }

        val chance = chances[position]
        holder.nameView.text = chance?.name ?: ""
        holder.idView.text = chance?.sygn ?: ""
        holder.stageView.text = chance?.stage ?: ""
        holder.userView.text = chance?.user?.name ?: ""

        val url = chance?.url
        Timber.d("url $url")
        if (url?.isNotEmpty() == true) {
            CrmLinks.setUrlHyperLink(context, url, holder.nameView)
        }

        // Gone state comes from the text just set. A null chance or a null field is bound as "",
        // so it passes true.
        holder.idView.setGone(holder.idView.text.isNullOrEmpty())
        holder.nameView.setGone(holder.nameView.text.isNullOrEmpty())
        holder.stageView.setGone(holder.stageView.text.isNullOrEmpty())
        holder.userView.setGone(holder.userView.text.isNullOrEmpty())
        // Only the last row passes true: with 3 chances, position 2 equals 3 - 1.
        holder.separatorView.setGone(position == chances.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChanceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chance, parent, false)

        return ChanceViewHolder(view)
    }

    override fun getItemCount(): Int = chances?.size ?: 0

    class ChanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val idView = itemView.findViewById(R.id.id) as TextView
        val nameView = itemView.findViewById(R.id.name) as TextView
        val stageView = itemView.findViewById(R.id.stage) as TextView
        val userView = itemView.findViewById(R.id.user) as TextView
        val separatorView = itemView.findViewById(R.id.separator) as View
    }
}
