/*
 * Observes LiveData with a plain lambda; values arrive only while the owner is active.
 */
package pl.galsadex.watch.utils.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T> LiveData<T>.observeData(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, {
        observer(it)
    })
}
