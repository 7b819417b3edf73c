package pl.galsadex.watch.calls.sync2

import org.joda.time.DateTime

/**
 * Source of the call registry date as a DateTime value.
 */
interface RegistryDateSource {
    fun getRegistryDate(): DateTime
}
