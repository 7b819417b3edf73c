/*
 * Three states a resource result can be in: success, error or loading.
 */
package pl.galsadex.watch.domain.model.resource

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
