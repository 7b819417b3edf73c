/*
 * Lets dependency injection get a UserRepository from DomainModule through the static chain
 * create, provideProxy, provideInstance.
 */
package pl.galsadex.watch.di2;

import pl.galsadex.watch.data.local.database.dao.UserDao;
import pl.galsadex.watch.user.UserRepository;

/**
 * Supplies a UserRepository from module.provideUserRepository, fed with the UserDao that
 * databaseProvider returns on each get().
 */
public final class ReminderDaoUseCaseFactory implements javax.inject.Provider<UserRepository> {
  private final DomainModule module;

  /**
   * Yields a UserDao, resolved again on every get() before the module is called.
   */
  private final javax.inject.Provider<UserDao> databaseProvider;

  public ReminderDaoUseCaseFactory(DomainModule module, javax.inject.Provider<UserDao> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserRepository get() {
    return provideProxy(module, databaseProvider);
  }

  public static ReminderDaoUseCaseFactory create(DomainModule module,
      javax.inject.Provider<UserDao> databaseProvider) {
    return new ReminderDaoUseCaseFactory(module, databaseProvider);
  }

  public static UserRepository provideProxy(DomainModule module,
      javax.inject.Provider<UserDao> databaseProvider) {
    // The static form lets a caller that only holds the provider get a repository without creating
    // a factory.
    return provideInstance(module, databaseProvider.get());
  }

  public static UserRepository provideInstance(DomainModule module, UserDao userDao) {
    // A null repository from the module throws a NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(module.provideUserRepository(userDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
