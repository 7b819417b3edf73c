/*
 * Pairs a user name with that user's list of purchases.
 */
package pl.galsadex.watch.domain.model

class User(val name: String, val purchase: List<Purchase>)
