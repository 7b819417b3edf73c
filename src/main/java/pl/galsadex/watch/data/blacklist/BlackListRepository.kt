package pl.galsadex.watch.data.blacklist

import io.reactivex.Flowable
import pl.galsadex.watch.data.local.database.entity.BlockedPhoneEntity

interface BlackListRepository {

    fun block(blockedPhoneEntity: BlockedPhoneEntity)

    fun getAll(): Flowable<List<BlockedPhoneEntity>>

    fun unblock(phoneEntity: BlockedPhoneEntity)

    /**
     * True exactly when findBlocked returns a non-null entity for the same number.
     */
    fun isBlocked(phoneNumber: String): Boolean

    fun findBlocked(phoneNumber: String): BlockedPhoneEntity?
}
