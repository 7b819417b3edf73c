/*
 * Null-safe emptiness check: null and empty collections both give false.
 */
package pl.galsadex.watch.utils.extensions

fun <T> Collection<T>?.isCollectionNotEmpty(): Boolean {
    return this?.isNotEmpty() == true
}
