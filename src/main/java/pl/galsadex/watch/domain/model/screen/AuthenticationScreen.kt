/*
 * A Screen case with an optional action that defaults to null.
 */
package pl.galsadex.watch.domain.model.screen

data class AuthenticationScreen(
        val action: String? = null
) : Screen()
