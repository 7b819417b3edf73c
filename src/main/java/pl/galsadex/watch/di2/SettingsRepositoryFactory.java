/*
 * Gives dependency injection a SendNoteUseCase taken from DomainModule.
 */
package pl.galsadex.watch.di2;

import pl.galsadex.watch.usecase.sendreport.SendNoteUseCase;

/**
 * Supplies a SendNoteUseCase from module.provideSendNoteUseCase(). get() has no dependencies and only
 * forwards to the module.
 */
public final class SettingsRepositoryFactory implements javax.inject.Provider<SendNoteUseCase> {
  private final DomainModule module;

  public SettingsRepositoryFactory(DomainModule module) {
    this.module = module;
  }

  @Override
  public SendNoteUseCase get() {
    return provideProxy(module);
  }

  public static SettingsRepositoryFactory create(DomainModule module) {
    return new SettingsRepositoryFactory(module);
  }

  public static SendNoteUseCase provideProxy(DomainModule module) {
    return provideInstance(module);
  }

  public static SendNoteUseCase provideInstance(DomainModule module) {
    // The module is called again on every get(), and a null result throws a NullPointerException
    // with this message.
    return dagger.internal.Preconditions.checkNotNull(module.provideSendNoteUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
