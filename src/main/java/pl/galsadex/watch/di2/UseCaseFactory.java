/*
 * Gives dependency injection the BlackListChecker from DomainModule.
 */
package pl.galsadex.watch.di2;

import pl.galsadex.watch.blacklist.BlackListChecker;

/**
 * Supplies a BlackListChecker built by module.provideBlackListChecker(). get() takes no dependencies
 * and only forwards to the module.
 */
public final class UseCaseFactory implements javax.inject.Provider<BlackListChecker> {
  private final DomainModule module;

  public UseCaseFactory(DomainModule module) {
    this.module = module;
  }

  @Override
  public BlackListChecker get() {
    return provideProxy(module);
  }

  public static UseCaseFactory create(DomainModule module) {
    return new UseCaseFactory(module);
  }

  public static BlackListChecker provideProxy(DomainModule module) {
    return provideInstance(module);
  }

  public static BlackListChecker provideInstance(DomainModule module) {
    // The module is called again on every get(), and a null result throws a NullPointerException
    // with this message.
    return dagger.internal.Preconditions.checkNotNull(module.provideBlackListChecker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
