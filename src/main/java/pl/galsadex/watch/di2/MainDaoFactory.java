package pl.galsadex.watch.di2;

import pl.galsadex.watch.data.local.database.GalsadexDatabase;
import pl.galsadex.watch.data.local.database.dao.WhatsAppConversationDao;

/**
 * Supplies a WhatsAppConversationDao from module.provideWhatsAppConversationDao. get() asks
 * databaseProvider for the database on every call and hands it to the module.
 */
public final class MainDaoFactory implements g.a.a<WhatsAppConversationDao> {
  private final DatabaseModule module;

  private final g.a.a<GalsadexDatabase> databaseProvider;

  public MainDaoFactory(DatabaseModule module, g.a.a<GalsadexDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public WhatsAppConversationDao get() {
    return provideProxy(module, databaseProvider);
  }

  public static MainDaoFactory create(DatabaseModule module,
      g.a.a<GalsadexDatabase> databaseProvider) {
    return new MainDaoFactory(module, databaseProvider);
  }

  public static WhatsAppConversationDao provideProxy(DatabaseModule module,
      g.a.a<GalsadexDatabase> databaseProvider) {
    return provideInstance(module, databaseProvider.get());
  }

  public static WhatsAppConversationDao provideInstance(DatabaseModule module,
      GalsadexDatabase database) {
    // The message passed with the result states that this module method must not return null.
    return d.a.b_2.b(module.provideWhatsAppConversationDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
