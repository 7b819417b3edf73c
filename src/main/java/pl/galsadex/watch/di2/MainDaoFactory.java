/*
 * Gets a WhatsAppConversationDao for dependency injection by passing the GalsadexDatabase from
 * databaseProvider to DatabaseModule.provideWhatsAppConversationDao on each get().
 */
package pl.galsadex.watch.di2;

import pl.galsadex.watch.data.local.database.GalsadexDatabase;
import pl.galsadex.watch.data.local.database.dao.WhatsAppConversationDao;

public final class MainDaoFactory implements javax.inject.Provider<WhatsAppConversationDao> {
  private final DatabaseModule module;

  /**
   * Resolved again on every get(); this class keeps no database of its own between calls.
   */
  private final javax.inject.Provider<GalsadexDatabase> databaseProvider;

  public MainDaoFactory(DatabaseModule module, javax.inject.Provider<GalsadexDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public WhatsAppConversationDao get() {
    return provideProxy(module, databaseProvider);
  }

  public static MainDaoFactory create(DatabaseModule module,
      javax.inject.Provider<GalsadexDatabase> databaseProvider) {
    return new MainDaoFactory(module, databaseProvider);
  }

  public static WhatsAppConversationDao provideProxy(DatabaseModule module,
      javax.inject.Provider<GalsadexDatabase> databaseProvider) {
    // The static form lets a caller that only holds the provider get a DAO without creating a
    // factory.
    return provideInstance(module, databaseProvider.get());
  }

  public static WhatsAppConversationDao provideInstance(DatabaseModule module,
      GalsadexDatabase database) {
    // A null DAO from the module throws a NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(module.provideWhatsAppConversationDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
