/*
 * Holds one app-wide mutable call builder, and buildCurrentCall returns null while none is set.
 */
package pl.galsadex.watch.whatsapp.state

import pl.galsadex.watch.domain.model.whatsapp.WhatsAppCall

object WhatsAppCallHolder {
    var builder: WhatsAppCall.WhatsAppBuilder? = null

    fun buildCurrentCall(): WhatsAppCall? {
        return builder?.build()
    }
}
