package pl.galsadex.watch.di2

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pl.galsadex.watch.api.ApiService
import pl.galsadex.watch.settings.local.LocalConfigRepository
import pl.galsadex.watch.settings.remote.RemoteConfigRepository
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {
    @Provides
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)

    @Provides
    fun provideGson(): Gson = Gson()

    /** The graph hands the remote config in as well; the client reads nothing from it. */
    @Provides
    fun provideOkHttpClient(loggingInterceptor: HttpLoggingInterceptor, remoteConfigRepository: RemoteConfigRepository): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(loggingInterceptor).build()

    /**
     * On the apiUrl setting. Each request names the logged-in device (the stored user's e-mail and
     * IMEI), as the CRM asks of every call made for a user.
     */
    @Provides
    fun provideRetrofit(gson: Gson, client: OkHttpClient, localConfigRepository: LocalConfigRepository): Retrofit {
        val deviceClient = client.newBuilder().apply {
            interceptors().add(0, Interceptor { chain ->
                val user = localConfigRepository.userDao.getUser()
                chain.proceed(
                    chain.request().newBuilder()
                        .header("X-Email", user?.email.orEmpty())
                        .header("X-Imei", user?.imei.orEmpty())
                        .build()
                )
            })
        }.build()
        return Retrofit.Builder()
            .baseUrl(localConfigRepository.apiUrl)
            .client(deviceClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Provides
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)
}
