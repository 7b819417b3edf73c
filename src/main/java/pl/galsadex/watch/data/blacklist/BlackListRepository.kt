package pl.galsadex.watch.data.blacklist

import f.a.k_2
import pl.galsadex.watch.data.local.database.entity.BlockedPhoneEntity

interface BlackListRepository {

    fun block(blockedPhoneEntity: BlockedPhoneEntity)

    fun getAll(): k_2<List<BlockedPhoneEntity>>

    fun unblock(phoneEntity: BlockedPhoneEntity)

    /**
     * True exactly when findBlocked returns a non-null entity for the same number.
     */
    fun isBlocked(phoneNumber: String): Boolean

    fun findBlocked(phoneNumber: String): BlockedPhoneEntity?
}
