/*
 * Exposes the user-location DAO to its screen; the application component injects it during
 * construction, so it is set once the view model exists.
 */
package pl.galsadex.watch.presentation.activity.navigation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.dao.UserLocationDao

class LocationDatabaseViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {

    init {
        // Field injection through the application's component
        GalsadexApplication.component.inject(this)
    }

    /**
     * Reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var locationDao: UserLocationDao
}
