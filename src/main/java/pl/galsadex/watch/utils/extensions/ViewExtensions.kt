/*
 * Helpers for views and text fields. They wrap TextWatcher as a callback or a Flow and give
 * shorthands to read and set visibility. Hiding uses GONE, except in makeInvisible, which uses
 * INVISIBLE so the view keeps its layout space.
 */
package pl.galsadex.watch.utils.extensions

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

fun EditText.addAfterTextChangedListener(afterTextChanged: (text: String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        // Passes the whole current text to the callback, not only the changed range.
        override fun afterTextChanged(text: Editable?) {
            afterTextChanged.invoke(text.toString())
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            // no use
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // no use
        }
    })
}

fun View.setVisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setGone(gone: Boolean) {
    this.visibility =  if (gone) View.GONE else View.VISIBLE
}

/**
 * Anything other than VISIBLE counts as gone, so an INVISIBLE view gives true here and false from
 * isVisible.
 */
fun View.isGone(): Boolean {
    return this.visibility != View.VISIBLE
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.hide() {
    this.visibility = View.GONE
}

fun View.makeInvisible() {
    this.visibility = View.INVISIBLE
}

/**
 * Emits the current text first through onStart, then each change reported by onTextChanged.
 * Cancelling the collector runs awaitClose, which removes the watcher so the field no longer holds
 * it.
 */
fun EditText.textChangesFlow(): Flow<CharSequence?> = callbackFlow<CharSequence?> {
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // trySend does not suspend, because the watcher is called synchronously on the UI
            // thread.
            trySend(s)
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }
    addTextChangedListener(textWatcher)

    awaitClose { removeTextChangedListener(textWatcher) }
}.onStart { emit(text) }
