/*
 * Writes a NumberRepositoryImpl and a ReminderDao into a ReminderViewModel after construction. The
 * two calls are independent of each other.
 */
package pl.galsadex.watch.presentation.activity.navigation;

import pl.galsadex.watch.data.local.database.dao.ReminderDao;
import pl.galsadex.watch.number.NumberRepositoryImpl;

public final class NavigationStateInjector {
  /**
   * The parameter is named numbersRepository, but the field written is numbersRepositoryImpl.
   */
  public static void injectNumbersRepositoryImpl(
      ReminderViewModel instance, NumberRepositoryImpl numbersRepository) {
    instance.numbersRepositoryImpl = numbersRepository;
  }

  public static void injectRemindersDao(ReminderViewModel instance, ReminderDao remindersDao) {
    instance.remindersDao = remindersDao;
  }
}
