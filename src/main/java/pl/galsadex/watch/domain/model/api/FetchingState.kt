/*
 * Three fetch states, where only ERROR is a data class carrying a message.
 */
package pl.galsadex.watch.domain.model.api

sealed class FetchingState {
    object LOADING : FetchingState()
    object LOADED : FetchingState()
    data class ERROR(val message: String) : FetchingState()
}
