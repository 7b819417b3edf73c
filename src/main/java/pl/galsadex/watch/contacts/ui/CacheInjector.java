/*
 * Sets the ApiContactDao field of an existing ContactViewModel. A later call replaces the earlier
 * value.
 */
package pl.galsadex.watch.contacts.ui;

import pl.galsadex.watch.data.local.database.dao.ApiContactDao;

public final class CacheInjector {
  public static void injectApiContactDao(ContactViewModel instance, ApiContactDao apiContactDao) {
    instance.apiContactDao = apiContactDao;
  }
}
