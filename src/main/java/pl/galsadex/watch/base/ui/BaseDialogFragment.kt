/*
 * Base for dialog fragments: it hands subclasses ViewModels scoped to the fragment itself and
 * empties a private view map every time the fragment's view is destroyed.
 */
package pl.galsadex.watch.base.ui

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class BaseDialogFragment : DialogFragment() {
    private val viewCache = mutableMapOf<Int, View?>()

    fun <T : ViewModel> getViewModel(modelClass: Class<T>) = ViewModelProvider(this)[modelClass]

    open fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
