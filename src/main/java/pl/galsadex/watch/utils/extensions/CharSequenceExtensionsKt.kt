/*
 * Null and empty give false; any other text, even one space, gives true.
 */
package pl.galsadex.watch.utils.extensions

fun CharSequence?.isNotNullOrEmpty() = this.isNullOrEmpty().not()
