package pl.galsadex.watch.di2;

import pl.galsadex.watch.data.local.database.dao.BlockedPhoneDao;
import pl.galsadex.watch.data.blacklist.BlackListRepository;

/**
 * Supplies a BlackListRepository from module.provideBlackListRepository, fed with the
 * BlockedPhoneDao that databaseProvider returns on each get().
 */
public final class ReminderLocalDaoFactory implements g.a.a<BlackListRepository> {
  private final DomainModule module;

  private final g.a.a<BlockedPhoneDao> databaseProvider;

  public ReminderLocalDaoFactory(DomainModule module, g.a.a<BlockedPhoneDao> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BlackListRepository get() {
    return provideProxy(module, databaseProvider);
  }

  public static ReminderLocalDaoFactory create(DomainModule module,
      g.a.a<BlockedPhoneDao> databaseProvider) {
    return new ReminderLocalDaoFactory(module, databaseProvider);
  }

  public static BlackListRepository provideProxy(DomainModule module,
      g.a.a<BlockedPhoneDao> databaseProvider) {
    return provideInstance(module, databaseProvider.get());
  }

  public static BlackListRepository provideInstance(DomainModule module,
      BlockedPhoneDao blockedPhoneDao) {
    // The message passed with the result states that this module method must not return null.
    return d.a.b_2.b(module.provideBlackListRepository(blockedPhoneDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
