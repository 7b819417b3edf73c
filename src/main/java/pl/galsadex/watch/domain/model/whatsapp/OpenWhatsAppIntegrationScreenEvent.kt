package pl.galsadex.watch.domain.model.whatsapp

/**
 * EventBus event: NavigationActivity opens the WhatsApp integration screen on receiving it.
 */
class OpenWhatsAppIntegrationScreenEvent
