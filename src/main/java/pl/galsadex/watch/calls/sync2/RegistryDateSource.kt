package pl.galsadex.watch.calls.sync2

import org.joda.time.b_2

/**
 * Source of the call registry date as a b_2 value.
 */
interface RegistryDateSource {
    fun getRegistryDate(): b_2
}
