// Stand-in for the bubble tab bar library (com.fxn BubbleTabBar), which no registry serves: a small working
// tab bar with the members the app calls.
package com.fxn

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MenuInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu

/**
 * A row of Bubble tabs, one selected at a time. The tabs come from the menu named by
 * app:bubbletab_menuResource (as in the library), or from Bubble children declared in XML.
 * The first tab starts selected. Tapping a tab, or setSelected(position), selects it and tells the listener the tab's id.
 */
class BubbleTabBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var listener: OnBubbleClickListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val menuRes = attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "bubbletab_menuResource", 0) ?: 0
        if (menuRes != 0) {
            val menu = PopupMenu(context, this).menu
            MenuInflater(context).inflate(menuRes, menu)
            for (i in 0 until menu.size()) addView(Bubble(context, menu.getItem(i)), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (child !is Bubble) return
        child.setOnClickListener { select(child, true) }
        child.isSelected = childCount == 1
    }

    fun addBubbleListener(onBubbleClickListener: OnBubbleClickListener) {
        listener = onBubbleClickListener
    }

    @JvmOverloads
    fun setSelected(position: Int, callListener: Boolean = true) {
        (getChildAt(position) as? Bubble)?.let { select(it, callListener) }
    }

    private fun select(bubble: Bubble, callListener: Boolean) {
        for (i in 0 until childCount) getChildAt(i).isSelected = getChildAt(i) === bubble
        if (callListener) listener?.onBubbleClick(bubble.id)
    }
}
