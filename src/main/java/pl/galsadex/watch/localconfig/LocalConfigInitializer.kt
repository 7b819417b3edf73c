/*
 * Makes sure one local config row exists by inserting a default-constructed LocalConfigEntity only
 * when the DAO returns none, so repeated calls leave an existing config untouched.
 */
package pl.galsadex.watch.localconfig

import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.dao.LocalConfigDao
import pl.galsadex.watch.data.local.database.entity.LocalConfigEntity

class LocalConfigInitializer {
    @Inject
    lateinit var localConfigDao: LocalConfigDao

    init {
        GalsadexApplication.component.inject(this)
    }

    fun ensureDefaultConfig() {
        if(localConfigDao.getLocalConfig() != null)
            return

        val defaultConfig = LocalConfigEntity()

        localConfigDao.insertLocalConfig(defaultConfig)
    }
}
