package pl.galsadex.watch;

import pl.galsadex.watch.data.local.database.entity.UserEntity;
import pl.galsadex.watch.settings.local.LocalConfigRepository;
import pl.galsadex.watch.stubs.CrmServer;

/** A user known to the CRM stand-in, with a paid plan and tracker subscription, stored in the app as logged in. */
final class LoggedInDevice {
  static final String EMAIL = "agent@office.example";
  static final String PHONE = "500100200";
  static final String IMEI = "356938035643809";

  private LoggedInDevice() {}

  static void logIn(CrmServer crm) {
    crm.addUser(EMAIL, PHONE);
    crm.registerImei(EMAIL, IMEI);
    crm.setPaymentPlanActive(EMAIL, true);
    crm.setTrackerSubscription(EMAIL, true);
    UserEntity user = new UserEntity();
    user.setEmail(EMAIL);
    user.setImei(IMEI);
    user.setPhoneNumber(PHONE);
    new LocalConfigRepository().getUserDao().insertUser(user);
  }
}
