package pl.galsadex.watch.number

import pl.galsadex.watch.data.local.database.entity.NumberEntity

/**
 * The local cache of caller details by phone number.
 */
interface NumberRepository {
    fun findByPhoneNumber(phoneNumber: String): NumberEntity?

    fun insertNumber(number: NumberEntity)

    fun deleteAll()
}
