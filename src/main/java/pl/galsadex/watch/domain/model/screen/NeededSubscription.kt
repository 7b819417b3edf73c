/*
 * A stateless singleton Screen case, so it can be compared by identity alone.
 */
package pl.galsadex.watch.domain.model.screen

object NeededSubscription : Screen()
