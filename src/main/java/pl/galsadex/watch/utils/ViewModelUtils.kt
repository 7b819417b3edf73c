/*
 * Shortcuts for fetching ViewModels scoped to an activity or fragment. ViewModelProviders keeps
 * one instance per owner and class, so calls with the same owner, including getActivityViewModel
 * from several fragments, share that ViewModel.
 */
package pl.galsadex.watch.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

/**
 * Get ViewModel for activity
 */
 fun <T : ViewModel> AppCompatActivity.getViewModel(modelClass: Class<T>): T {
    return ViewModelProviders.of(this).get(modelClass)
}

/**
 * Get View Model for fragment
 */
fun <T : ViewModel> Fragment.getFragmentViewModel(modelClass: Class<T>): T {
    return ViewModelProviders.of(this).get(modelClass)
}

fun <T : ViewModel> getActivityViewModel(
    activity: FragmentActivity,
    modelClass: Class<T>
): T {
    return ViewModelProviders.of(activity).get(modelClass)
}
