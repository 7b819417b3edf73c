/*
 * Response envelope holding a nullable entry list, a success flag and a total count.
 */
package pl.galsadex.watch.domain.model.ignorePhones

data class IgnoredPhonesReponse (
        val data: List<Data>?,
        val success: Boolean,
        val totalCount: Int
)
