// Stand-in for the bubble tab bar library (com.fxn), which no registry serves: see BubbleTabBar.
package com.fxn

/** Told the id of the tab that was selected. */
interface OnBubbleClickListener {
    fun onBubbleClick(id: Int)
}
