/*
 * Holds one tutorial page: a title, a subtitle and an integer image value.
 */
package pl.galsadex.watch.domain.model.tutorial

class TutorialItem(
    val title: String,
    val subtitle: String,
    val image: Int
)
