package pl.galsadex.watch.utils.sim

/**
 * One active SIM card of the phone. enabled is the user's choice in SimCardDialog: calls on a
 * SIM card that is not enabled are not registered.
 */
class SimInfo(
    val subscriptionId: Int,
    val displayName: String,
    var enabled: Boolean = true
)
