/*
 * Holds a fixed list of four error-code strings and exposes it unchanged through getIgnoredCodes.
 */
package pl.galsadex.watch.utils

private val ignoredCodes = listOf(
    "unknownImei",
    "paymentPlan.paymentPlanNotActive",
    "userBase.neddedTrackerSubscription",
    "unauthorized",
)

fun getIgnoredCodes(): List<String> {
    return ignoredCodes
}
