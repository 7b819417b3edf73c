/*
 * Builds a BlackListRepository for dependency injection from the BlockedPhoneDao that
 * databaseProvider supplies, using DomainModule.provideBlackListRepository.
 */
package pl.galsadex.watch.di2;

import pl.galsadex.watch.data.local.database.dao.BlockedPhoneDao;
import pl.galsadex.watch.data.blacklist.BlackListRepository;

public final class ReminderLocalDaoFactory implements javax.inject.Provider<BlackListRepository> {
  private final DomainModule module;

  /**
   * Yields a BlockedPhoneDao and is asked again on every get(); this class caches nothing.
   */
  private final javax.inject.Provider<BlockedPhoneDao> databaseProvider;

  public ReminderLocalDaoFactory(DomainModule module, javax.inject.Provider<BlockedPhoneDao> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BlackListRepository get() {
    return provideProxy(module, databaseProvider);
  }

  public static ReminderLocalDaoFactory create(DomainModule module,
      javax.inject.Provider<BlockedPhoneDao> databaseProvider) {
    return new ReminderLocalDaoFactory(module, databaseProvider);
  }

  public static BlackListRepository provideProxy(DomainModule module,
      javax.inject.Provider<BlockedPhoneDao> databaseProvider) {
    // Resolves the DAO first and then calls the module, so a failure inside the provider surfaces
    // before provideBlackListRepository runs.
    return provideInstance(module, databaseProvider.get());
  }

  public static BlackListRepository provideInstance(DomainModule module,
      BlockedPhoneDao blockedPhoneDao) {
    // A null repository from the module throws a NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(module.provideBlackListRepository(blockedPhoneDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
