/*
 * Base for screen fragments: a subclass names its layout through getLayoutId, which onCreateView
 * inflates without attaching it to the container. Subclasses get ViewModels scoped to this
 * fragment, and a private view map is emptied each time the view is destroyed.
 */
package pl.galsadex.watch.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class BaseFragment : Fragment() {

    private val viewCache = mutableMapOf<Int, View?>()

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Each call goes through a provider bound to this fragment, so repeated calls with the same
     * class return the same instance while the fragment lives.
     */
    fun <T : ViewModel> getViewModel(modelClass: Class<T>) = ViewModelProvider(this)[modelClass]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    open fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
