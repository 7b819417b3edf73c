/*
 * Wraps a single Int value in the lol property, with no other behavior.
 */
package pl.galsadex.watch.domain.model

class Purchase(val lol: Int)
