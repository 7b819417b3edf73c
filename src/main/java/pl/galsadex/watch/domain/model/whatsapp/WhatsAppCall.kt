package pl.galsadex.watch.domain.model.whatsapp

import pl.galsadex.watch.domain.model.v2.conversation.ConversationType

/**
 * A WhatsApp call as seen in its notifications. Start and end are ISO date-time strings.
 */
data class WhatsAppCall(
    val number: String?,
    val start: String?,
    val end: String?,
    val conversationType: ConversationType?
) {

    /**
     * Collects the call's data while the call goes on.
     */
    class WhatsAppBuilder {
        var number: String? = null
        var start: String? = null
        var end: String? = null
        var conversationType: ConversationType? = null

        fun build(): WhatsAppCall = WhatsAppCall(number, start, end, conversationType)
    }
}
