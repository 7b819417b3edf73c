package pl.galsadex.watch.domain.model.whatsapp

/**
 * EventBus event, posted by the settings switch when the user turns the WhatsApp integration on.
 */
object StartWhatsAppListener
