/*
 * Wraps the conversation purpose DAO for reading, replacing and clearing stored purposes, with the
 * DAO injected from the application component at construction. To replace the stored set, call
 * deleteAll before saveAll, as the dictionaries updater does.
 */
package pl.galsadex.watch.conversationpurpose

import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.dao.ConversationPurposeDao
import pl.galsadex.watch.data.local.database.entity.ConversationPurposeEntity
import pl.galsadex.watch.domain.model.dictionaries.Purpose

class ConversationPurposeManager {
    @Inject
    lateinit var conversationPurposeDao: ConversationPurposeDao

    init {
        GalsadexApplication.component.inject(this)
    }

    fun getById(id: Int?): ConversationPurposeEntity? {
        return conversationPurposeDao.findConversationPurpose(id)
    }

    fun getAll(): List<ConversationPurposeEntity> {
        return conversationPurposeDao.getConversationPurposes()
    }

    fun saveAll(purposes: List<Purpose>?) {
        // A null list throws IllegalArgumentException here, before anything is written.
        val conversationPurposes = ConversationPurposeEntity.build(requireNotNull(purposes))
        conversationPurposeDao.insertConversationPurposes(conversationPurposes)
    }

    fun deleteAll(){
        conversationPurposeDao.deleteConversationPurposes()
    }
}
