package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.data.local.database.dao.CallDao;
import pl.galsadex.watch.data.local.database.dao.CallRegistryCacheDao;
import pl.galsadex.watch.data.local.database.dao.NoteDao;
import pl.galsadex.watch.data.calls.CallRepository;

/**
 * Builds a CallRepository from three daos, CallDao, NoteDao and CallRegistryCacheDao, passed to
 * the module in that order.
 */
public final class DataSourceFactory implements Provider<CallRepository> {
    private final AppModule module;
    private final Provider<CallDao> dao1Provider;
    private final Provider<NoteDao> dao2Provider;
    private final Provider<CallRegistryCacheDao> dao3Provider;

    public DataSourceFactory(AppModule module2, Provider<CallDao> provider, Provider<NoteDao> provider2, Provider<CallRegistryCacheDao> provider3) {
        this.module = module2;
        this.dao1Provider = provider;
        this.dao2Provider = provider2;
        this.dao3Provider = provider3;
    }

    public static DataSourceFactory create(AppModule module2, Provider<CallDao> provider, Provider<NoteDao> provider2, Provider<CallRegistryCacheDao> provider3) {
        return new DataSourceFactory(module2, provider, provider2, provider3);
    }

    /**
     * Queries the three providers left to right; an exception from an earlier one leaves the later
     * ones unqueried and the module uncalled.
     */
    public static CallRepository get(AppModule module2, Provider<CallDao> dao1Provider2, Provider<NoteDao> dao2Provider2, Provider<CallRegistryCacheDao> dao3Provider2) {
        return provideDataSource(module2, dao1Provider2.get(), dao2Provider2.get(), dao3Provider2.get());
    }

    /**
     * A null repository becomes a NullPointerException with this message.
     */
    public static CallRepository provideDataSource(AppModule instance, CallDao dao1, NoteDao dao2, CallRegistryCacheDao dao3) {
        return Preconditions.checkNotNull(instance.provideCallRepository(dao1, dao2, dao3), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CallRepository get() {
        return get(this.module, this.dao1Provider, this.dao2Provider, this.dao3Provider);
    }
}
