package pl.galsadex.watch.domain.model.v2.exception

/**
 * The call log query gave no cursor.
 */
class NullCursorException : Exception()
