package pl.galsadex.watch.remoteconfig

import pl.galsadex.watch.data.local.database.dao.RemoteConfigDao
import pl.galsadex.watch.data.local.database.entity.RemoteConfigEntity
import pl.galsadex.watch.domain.model.checkmultiphone.CheckMultiPhoneResponse

/**
 * Stores the configuration that comes with a checkMultiPhone answer, over the previous one.
 */
class RemoteConfigSaver(private val remoteConfigDao: RemoteConfigDao) {

    fun saveMultiPhoneConfig(response: CheckMultiPhoneResponse) =
        remoteConfigDao.saveRemoteConfig(RemoteConfigEntity.build(response))
}
