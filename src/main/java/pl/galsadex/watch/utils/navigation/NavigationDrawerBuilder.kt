/*
 * Builds the ordered list of navigation drawer entries, each with icon, title and target screen,
 * from the current SIM count and local configuration. Six entries always appear and three more
 * depend on conditions, so the list holds six to nine items. A new list is built on each call,
 * reading SIM state and settings at that moment.
 */
package pl.galsadex.watch.utils.navigation

import android.content.Context
import java.util.ArrayList
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.R
import pl.galsadex.watch.settings.local.LocalConfigRepository
import pl.galsadex.watch.domain.model.Screen
import pl.galsadex.watch.domain.model.navigationdraweritem.NavigationDrawerItem
import pl.galsadex.watch.utils.sim.SimInfoLoader

class NavigationDrawerBuilder {

    @Inject
    lateinit var localConfigurationRepository: LocalConfigRepository

    /**
     * Field injection runs in the constructor, so the repository is set before createDrawerItems
     * reads it; without it the lateinit access would throw.
     */
    init {
        GalsadexApplication.component
            .inject(this)
    }

    fun createDrawerItems(context: Context): ArrayList<NavigationDrawerItem> {
        val drawerItems = ArrayList <NavigationDrawerItem>()
        val authorization = NavigationDrawerItem()
        authorization.icon = R.drawable.ic_auth
        authorization.title = context.getString(R.string.authorization)
        authorization.screen = Screen.AUTHENTICATION
        drawerItems.add(authorization)

        // The SIM settings entry appears only with two or more active SIMs; with one or none it is
        // skipped.
        if (SimInfoLoader.getActiveSims(context).size > 1) {
            val simCardSettings = NavigationDrawerItem()
            simCardSettings.icon = R.drawable.ic_sim_card
            simCardSettings.title = context.getString(R.string.sim_card_settings)
            simCardSettings.screen = Screen.SIM_CARD_SETTINGS
            drawerItems.add(simCardSettings)
        }


        val selectLanguage = NavigationDrawerItem()
        selectLanguage.icon = R.drawable.ic_language
        selectLanguage.title = context.getString(R.string.select_language)
        selectLanguage.screen = Screen.SELECT_LANGUAGE
        drawerItems.add(selectLanguage)

        // Only internal users see the service entry, placed between language and theme.
        if (localConfigurationRepository.isInternalUser) {
            val appService = NavigationDrawerItem()
            appService.icon = R.drawable.ic_brackets_curly
            appService.title = context.getString(R.string.app_service)
            appService.screen = Screen.API_SERVICE
            drawerItems.add(appService)
        }

        val changeAppTheme = NavigationDrawerItem()
        changeAppTheme.icon = R.drawable.ic_adjust
        changeAppTheme.title = context.getString(R.string.app_theme)
        changeAppTheme.screen = Screen.CHANGE_APP_THEME
        drawerItems.add(changeAppTheme)

        // The WhatsApp entry depends only on getFlag returning non-null, whatever its value.
        // Example: one SIM, a non-internal user and a null flag give six items.
        if (localConfigurationRepository.getFlag() != null) {
            val whatsappItem = NavigationDrawerItem()
            whatsappItem.icon = R.drawable.icon_whatsapp_outline
            whatsappItem.title = context.getString(R.string.integrate_with_whatsapp)
            whatsappItem.screen = Screen.WHATSAPP_INTEGRATION
            drawerItems.add(whatsappItem)
        }

        val help = NavigationDrawerItem()
        help.icon = R.drawable.ic_info
        help.title = context.getString(R.string.help)
        help.screen = Screen.HELP
        drawerItems.add(help)

        // Held as tutorial, this entry is titled with the about-app string and opens the tutorial
        // screen.
        val tutorial = NavigationDrawerItem()
        tutorial.icon = R.drawable.ic_mobile
        tutorial.title = context.getString(R.string.about_app)
        tutorial.screen = Screen.TUTORIAL
        drawerItems.add(tutorial)

        val privacyPolicy = NavigationDrawerItem()
        privacyPolicy.icon = R.drawable.ic_privacy_policy
        privacyPolicy.title = context.getString(R.string.privacy_policy)
        privacyPolicy.screen = Screen.PRIVACY_POLICY
        drawerItems.add(privacyPolicy)

        return drawerItems

    }
}
