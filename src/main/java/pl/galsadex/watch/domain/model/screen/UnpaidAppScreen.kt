/*
 * A Screen case with no data, with one instance shared everywhere.
 */
package pl.galsadex.watch.domain.model.screen

object UnpaidAppScreen : Screen()
