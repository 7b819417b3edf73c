package pl.galsadex.watch.data.local.database.entity

/**
 * In-memory holder only, not a Room entity; fields start empty.
 */
class CallRegistryCache {
    var start = ""
    var stop = ""
    var firstName = ""
    var lastName = ""
    var phoneNumber = ""
    var type = ""
    var mustBeSendToCrmFirst = true // Czy musi zostać wysłane do Crm
    var callPurpose = ""
}
