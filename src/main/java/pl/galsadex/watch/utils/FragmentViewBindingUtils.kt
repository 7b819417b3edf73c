package pl.galsadex.watch.utils

import android.view.View
import androidx.fragment.app.Fragment
import b.v.a

/**
 * clearOnDestroy defaults to true. Both arguments pass unchanged to the delegate.
 */
fun <T : a> Fragment.viewBinding(
    viewBindingFactory: (View) -> T,
    clearOnDestroy: Boolean = true
): FragmentViewBindingDelegate<T> = FragmentViewBindingDelegate(this, viewBindingFactory, clearOnDestroy)
