/*
 * Closed set of screen destinations; fixed screens are singletons, while authentication and IMEI
 * update carry an argument.
 */
package pl.galsadex.watch.domain.model.screen

sealed class Screen {

    object NavigationScreen: Screen()

    object UnpaidAppScreen : Screen()

    object NeededSubscription : Screen()

    object Tutorial : Screen()

    data class AuthenticationScreen(
        val action: String? = null
    ) : Screen()

    data class UpdateImeiScreen(
        val updateImeiToken: String
    ): Screen()
}
