package pl.galsadex.watch.user

import pl.galsadex.watch.data.local.database.dao.UserDao
import pl.galsadex.watch.data.local.database.entity.UserEntity

/**
 * The logged-in user, one row in the database.
 */
class UserRepository(private val userDao: UserDao) {

    fun saveUser(user: UserEntity) = userDao.insertUser(user)

    /**
     * An empty UserEntity when nobody is logged in.
     */
    fun getUser(): UserEntity = userDao.getUser() ?: UserEntity()

    fun isRegistrationComplete(): Boolean = userDao.getUser() != null

    fun deleteUser() = userDao.deleteUser()

    fun clearSession() = deleteUser()

    fun clear() = deleteUser()
}
