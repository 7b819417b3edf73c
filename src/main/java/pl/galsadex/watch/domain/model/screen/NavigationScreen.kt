/*
 * A singleton Screen case with no data, shared by every use.
 */
package pl.galsadex.watch.domain.model.screen

object NavigationScreen : Screen()
