package pl.galsadex.watch.di2

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import pl.galsadex.watch.utils.preferences.SharedPrefsStore

@Module
class PreferencesModule {

    /**
     * The same "preferences" file that LocaleHelper and AuthenticationFragment open directly.
     */
    @Provides
    fun providePreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    @Provides
    fun providePreferencesManager(preferences: SharedPreferences): SharedPrefsStore =
        SharedPrefsStore(preferences)
}
