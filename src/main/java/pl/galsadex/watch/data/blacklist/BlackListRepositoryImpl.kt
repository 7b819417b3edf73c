package pl.galsadex.watch.data.blacklist

import io.reactivex.Flowable
import pl.galsadex.watch.data.local.database.dao.BlockedPhoneDao
import pl.galsadex.watch.data.local.database.entity.BlockedPhoneEntity
import pl.galsadex.watch.utils.PhoneNumbers

class BlackListRepositoryImpl(val dao: BlockedPhoneDao) : BlackListRepository {

    override fun block(blockedPhoneEntity: BlockedPhoneEntity) {

        timber.log.Timber.i("[BLACK_LIST] block: %s | name: %s",
            PhoneNumbers.extractRegionalCode(blockedPhoneEntity.phoneNumber),
            blockedPhoneEntity.name)

        dao.insertBlockedPhone(BlockedPhoneEntity(PhoneNumbers.extractRegionalCode(blockedPhoneEntity.phoneNumber),
            blockedPhoneEntity.name, blockedPhoneEntity.coworker))
    }

    override fun getAll(): Flowable<List<BlockedPhoneEntity>> {
        return dao.observeBlockedPhones()
    }

    /**
     * Unblocking deletes the stored row (matched by phone number).
     */
    override fun unblock(phoneEntity: BlockedPhoneEntity) {
        dao.deleteBlockedPhone(phoneEntity)
    }

    override fun isBlocked(phoneNumber: String) = findBlocked(phoneNumber) != null

    override fun findBlocked(phoneNumber: String): BlockedPhoneEntity? {
        // The lookup uses the extractRegionalCode form, the one block stores.
        val normalizedPhoneNumber = PhoneNumbers.extractRegionalCode(phoneNumber)
        val blockedPhone = dao.findBlockedPhone(normalizedPhoneNumber)

        timber.log.Timber.d("[BLACK_LIST] is ($normalizedPhoneNumber) blocked? ${blockedPhone != null}")

        return blockedPhone
    }
}
