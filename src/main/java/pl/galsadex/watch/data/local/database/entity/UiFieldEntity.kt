package pl.galsadex.watch.data.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import pl.galsadex.watch.domain.model.ui.SelectionItem

@Entity(tableName = "ui")
class UiFieldEntity(
    val label: String? = null,
    val name: String = "",
    val type: String? = null,
    val action: String? = null,
    val screen: String? = null,
    val position: Int,
    val selectedValues: List<SelectionItem>? = null,
    val required: Boolean? = null,
) {
    var result: String? = null

    /**
     * The key is screen and name joined by a dash, fixed at construction. A null screen gives
     * "null-name", for example.
     */
    @PrimaryKey
    var primaryKey: String = "${screen}-$name"
}
