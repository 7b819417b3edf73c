package pl.galsadex.watch.utils.extensions

import com.fxn.Bubble

/**
 * Shows or removes one tab of the bubble tab bar.
 */
fun Bubble.setBubbleVisibility(visible: Boolean) = setVisible(visible)
