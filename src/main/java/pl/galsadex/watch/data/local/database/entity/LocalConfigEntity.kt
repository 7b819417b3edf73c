/*
 * Holds local settings in mutable fields with defaults; only the WhatsApp integration flag may be
 * null.
 */
package pl.galsadex.watch.data.local.database.entity

class LocalConfigEntity(

    var id: Int = 0,

    var apiUrl: String = "https://tracker.example",

    var updateMode: String = "prod",

    var applicationPurposeTimeStamp: Long = 0,

    var allowWhatsappIntegration: Boolean? = null

)
