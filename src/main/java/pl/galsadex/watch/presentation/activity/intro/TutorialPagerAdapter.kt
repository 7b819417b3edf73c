/*
 * Builds each tutorial page on demand from its TutorialItem and adds it to the pager's container.
 * The page key is the view itself, so isViewFromObject compares identity and destroyItem removes
 * that same view.
 */
package pl.galsadex.watch.presentation.activity.intro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.tutorial.TutorialItem
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.show

class TutorialPagerAdapter(
    private val mContext: Context, private val items: ArrayList<TutorialItem>
) : PagerAdapter() {
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(mContext)
        // The view is inflated without attaching it, then added to the container before it is
        // returned, which is what ViewPager expects from instantiateItem.
        val layout = inflater.inflate(R.layout.tutorial_item, container, false) as ViewGroup
        val item = items[position]
        val image = layout.findViewById<ImageView>(R.id.image)
        val logo = layout.findViewById<ImageView>(R.id.logo_bottom)
        val title = layout.findViewById<TextView>(R.id.title)
        val subtitle = layout.findViewById<TextView>(R.id.subtitle)
        image.setImageResource(item.image)
        title.text = item.title
        subtitle.text = item.subtitle
        // The logo is shown or hidden explicitly on each page, so only position 0 shows it.
        if (position == 0) {
            logo.show()
        } else {
            logo.hide()
        }
        container.addView(layout)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

}
