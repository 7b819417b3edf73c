/*
 * Writes a BlockedPhoneDao, a BlackListRepository and an ApiService into three fields of a
 * BlackListViewModel that already exists, so none of them is set while its constructor runs. The
 * methods share no state and need no call order.
 */
package pl.galsadex.watch.blacklist.ui;

import pl.galsadex.watch.data.local.database.dao.BlockedPhoneDao;
import pl.galsadex.watch.api.ApiService;
import pl.galsadex.watch.data.blacklist.BlackListRepository;

public final class SettingsInjector {
  public static void injectBlackListDao(BlackListViewModel instance, BlockedPhoneDao blackListDao) {
    instance.blackListDao = blackListDao;
  }

  public static void injectBlackListRepository(
      BlackListViewModel instance, BlackListRepository blackListRepository) {
    instance.blackListRepository = blackListRepository;
  }

  public static void injectRemoteRepository(BlackListViewModel instance, ApiService remoteRepository) {
    instance.remoteRepository = remoteRepository;
  }
}
