package pl.galsadex.watch.data.blacklist

import f.a.k_2
import pl.galsadex.watch.data.local.database.dao.BlockedPhoneDao
import pl.galsadex.watch.data.local.database.entity.BlockedPhoneEntity
import pl.galsadex.watch.utils.PhoneNumbers

class BlackListRepositoryImpl(val dao: BlockedPhoneDao) : BlackListRepository {

    override fun block(blockedPhoneEntity: BlockedPhoneEntity) {

        k.a.a.d("[BLACK_LIST] block: %s | name: %s",
            PhoneNumbers.extractRegionalCode(blockedPhoneEntity.phoneNumber),
            blockedPhoneEntity.name)

        dao.insertBlockedPhone(blockedPhoneEntity)
    }

    override fun getAll(): k_2<List<BlockedPhoneEntity>> {
        return dao.observeBlockedPhones()
    }

    /**
     * Unblocking updates the stored row rather than deleting it.
     */
    override fun unblock(phoneEntity: BlockedPhoneEntity) {
        dao.updateBlockedPhone(phoneEntity)
    }

    override fun isBlocked(phoneNumber: String) = findBlocked(phoneNumber) != null

    override fun findBlocked(phoneNumber: String): BlockedPhoneEntity? {
        // The lookup uses the extractRegionalCode form, but block inserts the entity unchanged.
        // Stored numbers therefore match only if they are already in that form.
        val normalizedPhoneNumber = PhoneNumbers.extractRegionalCode(phoneNumber)
        val blockedPhone = dao.findBlockedPhone(normalizedPhoneNumber)

        k.a.a.a("[BLACK_LIST] is ($normalizedPhoneNumber) blocked? ${blockedPhone != null}")

        return blockedPhone
    }
}
