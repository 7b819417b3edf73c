package pl.galsadex.watch.utils

/**
 * Read after a `when` used as a statement, it makes the `when` an expression, so the compiler
 * demands a branch for every case.
 */
val <T> T.exhaustive: T
    get() = this
