/*
 * Builds a ConversationQueue for dependency injection from a ConversationSynchronizationDao and a
 * ConversationMapper, both pulled from their providers on every get(). get() hands the providers
 * to provideProxy, which resolves them and calls provideInstance. provideInstance passes the two
 * values to DomainModule.provideConversationQueue and checks the result for null.
 */
package pl.galsadex.watch.di2;

import pl.galsadex.watch.calls.sync2.ConversationMapper;
import pl.galsadex.watch.data.local.database.dao.ConversationSynchronizationDao;
import pl.galsadex.watch.domain.usecase.conversationqueue.ConversationQueue;

public final class ConversationQueueUseCaseFactory implements javax.inject.Provider<ConversationQueue> {
  private final DomainModule module;

  /**
   * Yields the DAO passed as the first argument to provideConversationQueue.
   */
  private final javax.inject.Provider<ConversationSynchronizationDao> queueDaoProvider;

  /**
   * Yields the ConversationMapper passed as the second argument to provideConversationQueue.
   */
  private final javax.inject.Provider<ConversationMapper> clockProvider;

  public ConversationQueueUseCaseFactory(DomainModule module,
      javax.inject.Provider<ConversationSynchronizationDao> queueDaoProvider,
      javax.inject.Provider<ConversationMapper> clockProvider) {
    this.module = module;
    this.queueDaoProvider = queueDaoProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public ConversationQueue get() {
    return provideProxy(module, queueDaoProvider, clockProvider);
  }

  public static ConversationQueueUseCaseFactory create(DomainModule module,
      javax.inject.Provider<ConversationSynchronizationDao> queueDaoProvider,
      javax.inject.Provider<ConversationMapper> clockProvider) {
    return new ConversationQueueUseCaseFactory(module, queueDaoProvider, clockProvider);
  }

  public static ConversationQueue provideProxy(DomainModule module,
      javax.inject.Provider<ConversationSynchronizationDao> queueDaoProvider,
      javax.inject.Provider<ConversationMapper> clockProvider) {
    // The DAO provider is resolved before the mapper provider, and both are resolved on every
    // call.
    return provideInstance(module, queueDaoProvider.get(), clockProvider.get());
  }

  public static ConversationQueue provideInstance(DomainModule module,
      ConversationSynchronizationDao queueDao, ConversationMapper clock) {
    // A null queue from the module raises a NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(module.provideConversationQueue(queueDao, clock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
