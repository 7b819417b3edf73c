/*
 * Disposes its update checker when an observed lifecycle reaches ON_DESTROY.
 */
package pl.galsadex.watch.presentation.activity.navigation

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import pl.galsadex.watch.d.b.updatecheck.UpdateChecker

class UpdateViewModel : ViewModel(), LifecycleObserver {

    private var checkUpdateUseCase: UpdateChecker? = null

    private val updateVersion = MutableLiveData<String>()
    private val updateAvailable = MutableLiveData<Boolean>()

    /**
     * Runs only if this object has been added as an observer to a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The safe call makes this a no-op while checkUpdateUseCase is null.
        checkUpdateUseCase?.dispose()
    }
}
