/*
 * Holds one SIM subscription's id, display name and an allowed flag.
 */
package pl.galsadex.watch.domain.model.siminfo

data class SimCardInfo(
    val allowedCardSim: Boolean,
    val subscriptionId: Int,
    val displayName: String
)
