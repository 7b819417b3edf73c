package pl.galsadex.watch.di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.galsadex.watch.data.local.database.GalsadexDatabase;

/**
 * Takes no providers and calls the module's getDatabase on every get(), so reuse of one database
 * depends on the module.
 */
public final class DatabaseFactory implements Provider<GalsadexDatabase> {
    private final DatabaseModule module;

    public DatabaseFactory(DatabaseModule module2) {
        this.module = module2;
    }

    public static DatabaseFactory create(DatabaseModule module2) {
        return new DatabaseFactory(module2);
    }

    public static GalsadexDatabase get(DatabaseModule module2) {
        return provideDatabase(module2);
    }

    /**
     * A null database throws NullPointerException here.
     */
    public static GalsadexDatabase provideDatabase(DatabaseModule instance) {
        return Preconditions.checkNotNull(instance.getDatabase(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GalsadexDatabase get() {
        return get(this.module);
    }
}
