/*
 * Reads stored UI screens and the fields that belong to a given screen id.
 */
package pl.galsadex.watch.data.local.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import pl.galsadex.watch.data.local.database.entity.UiFieldEntity
import pl.galsadex.watch.data.local.database.entity.UiScreen

@Dao
interface UiDao {
    @Transaction
    @Query("SELECT * FROM uiscreen")
    fun getScreens(): List<UiScreen>

    /**
     * Returns an empty list when the screen id has no fields.
     */
    @Query("SELECT * FROM ui_fields WHERE screenId = :screenId")
    fun getFieldsForScreen(screenId: String): List<UiFieldEntity>
}
