/*
 * Wraps the lambda in SafeClickListener with its default 3000 ms interval.
 */
package pl.galsadex.watch.utils

import android.view.View

fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener { onSafeClick(it) })
}
