/*
 * Returns its argument unchanged, callable from Java as a static method.
 */
package pl.galsadex.watch.utils

object Identity {
    @JvmStatic
    fun <T> identity(obj: T): T {
        return obj
    }
}
