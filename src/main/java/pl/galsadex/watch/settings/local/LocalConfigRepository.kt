package pl.galsadex.watch.settings.local

import androidx.lifecycle.LiveData
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.local.database.dao.LocalConfigDao
import pl.galsadex.watch.data.local.database.dao.SimCardDao
import pl.galsadex.watch.data.local.database.dao.UserDao
import pl.galsadex.watch.data.local.database.entity.LocalConfigEntity
import pl.galsadex.watch.data.local.database.entity.SimCardEntity

/**
 * The device-side settings: the stored LocalConfigEntity row (server address, update mode,
 * purpose timestamp, WhatsApp flag), the chosen SIM cards, and the fixed sync and timing values.
 * Built with no arguments anywhere (ApiServiceDialog too), so it injects itself.
 */
class LocalConfigRepository {
    @Inject
    lateinit var localConfigDao: LocalConfigDao

    @Inject
    lateinit var simCardDao: SimCardDao

    @Inject
    lateinit var userDao: UserDao

    init {
        GalsadexApplication.component.inject(this)
    }

    /**
     * Before LocalConfigInitializer has stored the row, the entity's defaults answer.
     */
    private val config: LocalConfigEntity
        get() = localConfigDao.getLocalConfig() ?: LocalConfigEntity()

    val apiUrl: String
        get() = config.apiUrl

    fun setApiUrl(apiUrl: String) = localConfigDao.updateLocalConfigApiUrl(apiUrl)

    /**
     * "prod" or "Dev".
     */
    val updateMode: String
        get() = config.updateMode

    fun setUpdateMode(updateMode: String) = localConfigDao.updateLocalConfigUpdateMode(updateMode)

    var applicationPurposeTimeStamp: Long
        get() = config.applicationPurposeTimeStamp
        set(value) = localConfigDao.updateLocalConfigTime(value)

    /**
     * The WhatsApp integration flag; null until the user has answered.
     */
    fun getFlag(): Boolean? = localConfigDao.getLocalConfigFlag()

    fun setFlag(flag: Boolean) = localConfigDao.updateLocalConfigFlag(flag)

    fun observeFlag(): LiveData<Boolean?> = localConfigDao.observeLocalConfigFlag()

    /**
     * Users of the CRM maker's own domain (the one AppUpdater downloads from) get the server
     * switch in the drawer.
     */
    val isInternalUser: Boolean
        get() = userDao.getUser()?.email?.endsWith("@vendor.example") == true

    fun getSimCards(): List<SimCardEntity> = simCardDao.getSimCards()

    fun setSimCards(simCards: List<SimCardEntity>) = simCardDao.updateSimCards(simCards)

    fun isContactEditingEnabled(): Boolean = true

    /**
     * Date created / last update of a CRM contact are shown whenever the CRM sends them, as in
     * the older call-details screen; no setting switches them off.
     */
    fun isDateInfoEnabled(): Boolean = true

    /**
     * How many call-log conversations one read returns.
     */
    fun getBatchSize(): Int = 20

    /**
     * Unsynchronized conversations above this count are queued for upload.
     */
    fun getMaxCallsPerSync(): Int = 10

    fun getMaxRetries(): Long = 3

    /**
     * The three delays are in milliseconds (PhoneCallUiStateReceiver logs them as "ms").
     */
    fun getShortIntervalMillis(): Long = 1000

    fun getLongIntervalMillis(): Long = 1500

    /**
     * The wait after a call before its call-log row is read.
     */
    fun getCacheTtlMillis(): Long = 2000
}
