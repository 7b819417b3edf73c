/*
 * Holds an error code and its accompanying text as a data class.
 */
package pl.galsadex.watch.domain.model

data class Error(
    val code: String,
    val text: String
)
