/*
 * Mutable holder for a drawer entry's icon, title, ribbon and target Screen, which defaults to
 * AUTHENTICATION.
 */
package pl.galsadex.watch.domain.model.navigationdraweritem

import pl.galsadex.watch.domain.model.Screen

class NavigationDrawerItem {
    var icon: Int = 0
    var title: String? = null
    var screen: Screen = Screen.AUTHENTICATION
    var ribbon: String = ""
}
