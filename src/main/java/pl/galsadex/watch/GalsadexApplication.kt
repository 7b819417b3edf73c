package pl.galsadex.watch

import android.app.Application
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import pl.galsadex.watch.localconfig.LocalConfigInitializer
import pl.galsadex.watch.remoteconfig2.RemoteConfigInitializer
import pl.galsadex.watch.service.WhatsAppNotificationListenerService
import pl.galsadex.watch.di.AppComponent
import pl.galsadex.watch.di.component.DaggerAppComponent
import pl.galsadex.watch.di2.AppContextModule
import pl.galsadex.watch.di2.DatabaseModule
import pl.galsadex.watch.di2.NetworkModule
import pl.galsadex.watch.di2.PreferencesModule
import pl.galsadex.watch.utils.LocaleHelper

class GalsadexApplication : Application() {

    /**
     * Both fields are process-wide and are set only in onCreate. Reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var component: AppComponent

        lateinit var phoneNumberUtil: PhoneNumberUtil
    }

    private fun initComponent() {
        component = createDaggerBuilder().build()
    }

    private fun createDaggerBuilder() =
        DaggerAppComponent.builder()
            .preferencesModule(PreferencesModule())
            .appContextModule(AppContextModule(this))
            .networkModule(NetworkModule())
            .databaseModule(DatabaseModule(this))

    override fun attachBaseContext(base: Context) {
        // The locale-wrapped context is the one attached, so the application context resolves
        // resources through LocaleHelper's wrapping.
        super.attachBaseContext(LocaleHelper().wrapContext(base))
        // This must run before any repository is built, because CallRepositoryImpl reads component
        // in its init block, and before the manifest's receivers are built (they inject themselves).
        initComponent()
    }

    override fun onCreate() {
        super.onCreate()
        phoneNumberUtil = PhoneNumberUtil.createInstance(this)
        com.google.firebase.FirebaseApp.initializeApp(this)

        with(FirebaseAnalytics.getInstance(this)) {
            setAnalyticsCollectionEnabled(true)
        }

        LocalConfigInitializer().ensureDefaultConfig()
        RemoteConfigInitializer().ensureDefaultConfig()
        WhatsAppNotificationListenerService.register(this)

    }
}
