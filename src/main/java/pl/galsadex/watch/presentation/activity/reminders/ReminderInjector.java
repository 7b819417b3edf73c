/*
 * Sets the remindersDao field of an existing RemindersViewModel. Each call overwrites the previous
 * DAO.
 */
package pl.galsadex.watch.presentation.activity.reminders;

import pl.galsadex.watch.data.local.database.dao.ReminderDao;

public final class ReminderInjector {
  public static void injectRemindersDao(RemindersViewModel instance, ReminderDao remindersDao) {
    instance.remindersDao = remindersDao;
  }
}
