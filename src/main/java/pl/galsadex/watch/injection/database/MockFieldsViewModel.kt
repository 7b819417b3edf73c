/*
 * Groups each database screen's fields under its screen name; the database field is injected in
 * init, before any call can use it.
 */
package pl.galsadex.watch.injection.database

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.GalsadexDatabase
import pl.galsadex.watch.data.local.database.entity.UiFieldEntity

class MockFieldsViewModel : ViewModel() {

    @Inject
    lateinit var database: GalsadexDatabase

    init {

        GalsadexApplication.component.inject(this)
    }

    fun getFieldsByScreen(): MutableMap<String, List<UiFieldEntity>> {

        val fieldsByScreen = mutableMapOf<String, List<UiFieldEntity>>()

        // The map keeps getScreens order, which the fragment's index navigation follows; a null
        // field list is stored as an empty list.
        database.uiDao().getScreens()?.forEach { screen ->
            fieldsByScreen[screen.screen] = database.uiDao().getFieldsForScreen(screen.screen) ?: emptyList()
        }

        return fieldsByScreen
    }
}
