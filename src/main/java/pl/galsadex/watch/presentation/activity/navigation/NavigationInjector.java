/*
 * Assigns an ApiContactDao to an existing ApiContactViewModel. Repeat calls overwrite the stored
 * DAO.
 */
package pl.galsadex.watch.presentation.activity.navigation;

import pl.galsadex.watch.data.local.database.dao.ApiContactDao;

public final class NavigationInjector {
  public static void injectApiContactDao(ApiContactViewModel instance, ApiContactDao apiContactDao) {
    instance.apiContactDao = apiContactDao;
  }
}
