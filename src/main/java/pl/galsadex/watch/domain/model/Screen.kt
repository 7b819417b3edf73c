/*
 * Lists the app's screens as singleton objects of a sealed class, so a when over a Screen can be
 * exhaustive without an else branch.
 */
package pl.galsadex.watch.domain.model

/**
 * Each subclass is an object, so screens compare by identity and carry no data, and adding one
 * requires every exhaustive when over Screen to handle it.
 */
sealed class Screen {
    object AUTHENTICATION : Screen()
    object CALL_HISTORY : Screen()
    object CREATE_CONTACT : Screen()
    object CREATE_CONTACT_QUESTION : Screen()
    object MIGRATE_PHONE_CONTACT_LIST : Screen()
    object CALENDAR : Screen()
    object BLACK_LIST : Screen()
    object HELP : Screen()
    object TUTORIAL : Screen()
    object SELECT_LANGUAGE : Screen()
    object GENERATE_MOCK_SCREEN : Screen()
    object SETTINGS : Screen()
    object API_SERVICE : Screen()
    object CHANGE_APP_THEME : Screen()
    object SIM_CARD_SETTINGS: Screen()
    object WHATSAPP_INTEGRATION : Screen()
    object PRIVACY_POLICY : Screen()

}
