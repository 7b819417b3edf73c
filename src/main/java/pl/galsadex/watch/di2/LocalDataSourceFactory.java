package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.data.local.database.dao.CallRegistryDao;
import pl.galsadex.watch.data.callregistry.CallRegistryRepository;

/**
 * Builds a CallRegistryRepository from a CallRegistryDao; nothing is cached here, so whether the
 * dao is reused depends on the provider handed in.
 */
public final class LocalDataSourceFactory implements Provider<CallRegistryRepository> {
    private final AppModule module;
    private final Provider<CallRegistryDao> databaseProvider;

    public LocalDataSourceFactory(AppModule module2, Provider<CallRegistryDao> provider) {
        this.module = module2;
        this.databaseProvider = provider;
    }

    public static LocalDataSourceFactory create(AppModule module2, Provider<CallRegistryDao> provider) {
        return new LocalDataSourceFactory(module2, provider);
    }

    /**
     * The dao provider is queried once per call, before the module method runs.
     */
    public static CallRegistryRepository get(AppModule module2, Provider<CallRegistryDao> databaseProvider2) {
        return provideLocalDataSource(module2, databaseProvider2.get());
    }

    /**
     * Rejects a null repository with a NullPointerException.
     */
    public static CallRegistryRepository provideLocalDataSource(AppModule instance, CallRegistryDao callRegistryDao) {
        return Preconditions.checkNotNull(instance.provideCallRegistryDateRepository(callRegistryDao), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CallRegistryRepository get() {
        return get(this.module, this.databaseProvider);
    }
}
