package pl.galsadex.watch.number

import pl.galsadex.watch.data.local.database.dao.NumberDao
import pl.galsadex.watch.data.local.database.entity.NumberEntity

class NumberRepositoryImpl(private val numberDao: NumberDao) : NumberRepository {

    override fun findByPhoneNumber(phoneNumber: String): NumberEntity? = numberDao.findNumber(phoneNumber)

    override fun insertNumber(number: NumberEntity) = numberDao.insertNumber(number)

    override fun deleteAll() = numberDao.deleteAllNumbers()
}
