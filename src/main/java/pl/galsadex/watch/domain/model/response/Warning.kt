package pl.galsadex.watch.domain.model.response

/** An "error" or "warning" object in a CRM answer; no caller reads its fields. */
class Warning
