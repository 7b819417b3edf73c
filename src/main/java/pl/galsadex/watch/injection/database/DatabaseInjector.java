package pl.galsadex.watch.injection.database;

import pl.galsadex.watch.data.local.database.GalsadexDatabase;

/**
 * Hands the whole database object to MockFieldsViewModel. The field must stay visible to this
 * package.
 */
public final class DatabaseInjector {
  public static void injectDatabase(MockFieldsViewModel instance, GalsadexDatabase database) {
    instance.database = database;
  }
}
