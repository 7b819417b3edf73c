// Stand-in for the bubble tab bar library (com.fxn), which no registry serves: one tab of BubbleTabBar.
package com.fxn

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A tab: its icon, and its title shown only while the tab is selected, on a pill of the icon's tint. Its view id is the tab's id.
 * Built from a menu item, or declared in XML inside a BubbleTabBar with android:id, android:icon, android:title.
 */
class Bubble @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var title: TextView? = null
    private var tint = 0x808080
    val icon = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        isClickable = true
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        val text = TextView(context).apply { visibility = GONE; setPadding(pad, 0, 0, 0); maxLines = 1 }
        addView(icon)
        addView(text)
        title = text
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.icon, android.R.attr.title))
            a.getDrawable(0)?.let { icon.setImageDrawable(it) }
            text.text = a.getText(1)
            a.recycle()
        }
        contentDescription = text.text
    }

    constructor(context: Context, item: MenuItem) : this(context) {
        id = item.itemId
        icon.setImageDrawable(item.icon)
        item.iconTintList?.let { tint = it.defaultColor and 0xFFFFFF }
        title?.text = item.title
        contentDescription = item.title
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        title?.visibility = if (selected) VISIBLE else GONE
        background = if (selected) GradientDrawable().apply {
            cornerRadius = 24 * resources.displayMetrics.density
            setColor(0x33000000 or tint)
        } else null
    }
}
