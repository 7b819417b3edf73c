/*
 * String codes naming UI field kinds; SINGLE_LINE_TEXT equals the default value of
 * BaseUiField.type.
 */
package pl.galsadex.watch.domain.model.ui.uiconstants

object UiType{
    const val SINGLE_LINE_TEXT = "SINGLE_LINE_TEXT"
    const val MULTI_LINE_TEXT = "MULTI_LINE_TEXT"
    const val NUMBER = "NUMBER"
    const val PHONE = "PHONE"
    const val EMAIL = "EMAIL"
    const val DATE = "DATE"
    const val CHECKBOX = "CHECKBOX"
    const val BUTTON = "BUTTON"

}
