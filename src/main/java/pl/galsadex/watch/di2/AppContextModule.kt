package pl.galsadex.watch.di2

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class AppContextModule(private val application: Application) {

    @Provides
    fun provideContext(): Context = application
}
