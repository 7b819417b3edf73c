/*
 * Supplies a UserDao for dependency injection by passing the GalsadexDatabase from
 * databaseProvider to DatabaseModule.provideUserDao on each get().
 */
package pl.galsadex.watch.di2;

import pl.galsadex.watch.data.local.database.GalsadexDatabase;
import pl.galsadex.watch.data.local.database.dao.UserDao;

public final class SecondaryDaoFactory implements javax.inject.Provider<UserDao> {
  private final DatabaseModule module;

  /**
   * Resolved again on every get(); this class keeps no database between calls.
   */
  private final javax.inject.Provider<GalsadexDatabase> databaseProvider;

  public SecondaryDaoFactory(DatabaseModule module, javax.inject.Provider<GalsadexDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserDao get() {
    return provideProxy(module, databaseProvider);
  }

  public static SecondaryDaoFactory create(DatabaseModule module,
      javax.inject.Provider<GalsadexDatabase> databaseProvider) {
    return new SecondaryDaoFactory(module, databaseProvider);
  }

  public static UserDao provideProxy(DatabaseModule module,
      javax.inject.Provider<GalsadexDatabase> databaseProvider) {
    return provideInstance(module, databaseProvider.get());
  }

  public static UserDao provideInstance(DatabaseModule module, GalsadexDatabase database) {
    // A null DAO from the module throws a NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(module.provideUserDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
