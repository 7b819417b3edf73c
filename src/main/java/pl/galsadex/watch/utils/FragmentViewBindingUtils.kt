/*
 * Lets a fragment declare its view binding as a property delegate, handing the binding factory and
 * clearOnDestroy, true by default, to FragmentViewBindingDelegate.
 */
package pl.galsadex.watch.utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> Fragment.viewBinding(
    viewBindingFactory: (View) -> T,
    clearOnDestroy: Boolean = true
): FragmentViewBindingDelegate<T> = FragmentViewBindingDelegate(this, viewBindingFactory, clearOnDestroy)
