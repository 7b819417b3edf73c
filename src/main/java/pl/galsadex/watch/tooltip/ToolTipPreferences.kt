/*
 * Stores whether the tooltip is shown under the SHOW_TOOL_TIP preference key, which reads as true
 * until hideToolTip writes false. Nothing here sets it back to true.
 */
package pl.galsadex.watch.tooltip

import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.utils.preferences.SharedPrefsStore

class ToolTipPreferences {

    @Inject
    lateinit var preferencesManager: SharedPrefsStore

    init {
        GalsadexApplication.component.inject(this)
    }

    fun hideToolTip(){
        preferencesManager.putValue("SHOW_TOOL_TIP", false)
    }

    fun shouldShowToolTip(): Boolean{
        return preferencesManager.getBooleanOrTrue("SHOW_TOOL_TIP")
    }
}
