/*
 * Pairs an Error with a success flag as a plain data class.
 */
package pl.galsadex.watch.domain.model

data class CheckMultiPhoneError(
    val error: Error,
    val success: Boolean
)
