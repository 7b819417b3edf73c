package pl.galsadex.watch.di2;

import pl.galsadex.watch.notification2.MessageNotifier;

/**
 * Supplies a MessageNotifier built by module.provideMessageNotifier(). It has no other dependencies,
 * so get() only forwards to the module.
 */
public final class TaskQueryFactory implements javax.inject.Provider<MessageNotifier> {
  private final DomainModule module;

  public TaskQueryFactory(DomainModule module) {
    this.module = module;
  }

  @Override
  public MessageNotifier get() {
    return provideProxy(module);
  }

  public static TaskQueryFactory create(DomainModule module) {
    return new TaskQueryFactory(module);
  }

  public static MessageNotifier provideProxy(DomainModule module) {
    return provideInstance(module);
  }

  public static MessageNotifier provideInstance(DomainModule module) {
    return dagger.internal.Preconditions.checkNotNull(module.provideMessageNotifier(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
