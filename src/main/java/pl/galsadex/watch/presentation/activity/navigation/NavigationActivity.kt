/*
 * Hosts the app's main screen: a bottom bubble tab bar, a fragment container and a toolbar with a
 * reminders badge. Most work starts in onCreate, which registers for EventBus events, starts the
 * foreground service and its periodic check, and checks location, overlay and power-save state. It
 * then picks the first screen, wires the tab bar and starts a Play in-app update check. Tab clicks
 * and other actions go through navigateTo, which maps each Screen to a replaced fragment, an added
 * full-screen fragment, an activity or a dialog. View models and views are lazy and shared by
 * these methods, and appUpdateManager and the EventBus registration are set up in onCreate and
 * released in onDestroy.
 */
package pl.galsadex.watch.presentation.activity.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.fxn.Bubble
import com.fxn.BubbleTabBar
import com.fxn.OnBubbleClickListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.concurrent.TimeUnit


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pl.galsadex.watch.R
import pl.galsadex.watch.notification2.MessageNotifier
import pl.galsadex.watch.service2.ServiceLauncher
import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.domain.model.Screen
import pl.galsadex.watch.domain.model.contact.Contact
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.domain.model.whatsapp.OpenWhatsAppIntegrationScreenEvent
import pl.galsadex.watch.location.CheckLocationServiceWork
import pl.galsadex.watch.location.LocationServiceChecker
import pl.galsadex.watch.presentation.activity.BaseThemedActivity
import pl.galsadex.watch.presentation.activity.authentication.AuthenticationActivity
import pl.galsadex.watch.presentation.activity.calldetails.CallDetailsActivity
import pl.galsadex.watch.presentation.activity.configuration.ConfigurationActivity
import pl.galsadex.watch.presentation.activity.contactchooser.ContactChooserActivity
import pl.galsadex.watch.presentation.activity.conversation.active.ActiveConversationDetailsActivity
import pl.galsadex.watch.presentation.activity.intro.TutorialActivity
import pl.galsadex.watch.presentation.activity.location.LocationPermissionsActivity
import pl.galsadex.watch.presentation.activity.reminders.RemindersActivity
import pl.galsadex.watch.presentation.activity.whatsapp.WhatsAppIntegrationActivity
import pl.galsadex.watch.presentation.fragment.drawer.SettingsFragment
import pl.galsadex.watch.service.GalsadexForegroundService
import pl.galsadex.watch.service.CheckGalsadexForegroundServiceWork
import pl.galsadex.watch.dialog.action.ActionDialog
import pl.galsadex.watch.dialog.apiservice.ApiServiceDialog
import pl.galsadex.watch.theme.ui.ThemeChangeDialog
import pl.galsadex.watch.blacklist.ui.BlackListFragment
import pl.galsadex.watch.contacts.ui.AddContactNumberFragment
import pl.galsadex.watch.contacts.ui.ContactViewModel
import pl.galsadex.watch.contacts.ui.CreateContactQuestionDialog
import pl.galsadex.watch.conversations.ConversationsFragment
import pl.galsadex.watch.injection.database.MockFieldsFragment
import pl.galsadex.watch.utils.RequiredPermissions
import pl.galsadex.watch.utils.UrlOpener
import pl.galsadex.watch.utils.battery.BatterySaverSettings
import pl.galsadex.watch.utils.exhaustive
import pl.galsadex.watch.utils.extensions.addLifecycleObserver
import pl.galsadex.watch.utils.extensions.canDrawOverlays
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.observeData
import pl.galsadex.watch.utils.extensions.restartApp
import pl.galsadex.watch.utils.extensions.setBubbleVisibility
import pl.galsadex.watch.utils.extensions.setVisible
import pl.galsadex.watch.utils.extensions.show
import pl.galsadex.watch.utils.extensions.startActivityInNewTask
import pl.galsadex.watch.utils.extensions.startScreenInNewTask
import pl.galsadex.watch.utils.location.LocationHelper

class NavigationActivity : BaseThemedActivity(), InstallStateUpdatedListener {

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Each view model is resolved on first access through the base activity, so the first method
     * to touch one creates it.
     */
    private val navigationViewModel: NavigationViewModel by lazy { obtainViewModel(NavigationViewModel::class.java) }
    private val callsViewModel: ApiContactViewModel by lazy { obtainViewModel(ApiContactViewModel::class.java) }
    private val contactsViewModel: ContactViewModel by lazy { obtainViewModel(ContactViewModel::class.java) }
    private val remindersViewModel: ReminderViewModel by lazy { obtainViewModel(ReminderViewModel::class.java) }
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * These lazy lookups must not be read before setContentView in onCreate, because the lazy
     * value keeps whatever findViewById returned on first access.
     */
    private val toolbarReminder by lazy { findViewById<View>(R.id.toolbarReminder) }
    private val toolbarReminderIndicator by lazy { findViewById<TextView>(R.id.toolbarReminderIndicator) }
    private val toolbarTitle by lazy { findViewById<TextView>(R.id.toolbarTitle) }
    private val bubbleTabBar by lazy { findViewById<BubbleTabBar>(R.id.bubbleTabBar) }
    private val containerProgressBar by lazy { findViewById<View>(R.id.containerProgressBar) }
    private val debugButton by lazy { findViewById<View>(R.id.debugButton) }
    private val callLogButton by lazy { findViewById<View>(R.id.callLogButton) }


    private fun checkPowerSaveMode() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // isPowerSaveMode exists only from Lollipop on, so the SDK check must come first for the
        // && to short-circuit on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && powerManager.isPowerSaveMode) {
            showPowerSavingDialog()
        }
    }

    private fun checkLastInstalledVersion() {
        val currentVersion = "9.14"

        // The stored value is compared with the hard-coded version, so the write below happens
        // only on the first start after the stored value differs.
        val lastVersion = navigationViewModel.preferencesManager.getString("LAST_INSTALLED_VERSION")

        if (lastVersion == currentVersion) return

        navigationViewModel.preferencesManager.putValue("LAST_INSTALLED_VERSION", currentVersion)

        if (navigationViewModel.preferencesManager.getString("LAST_VISIBLE_UPDATE_NOTES_VERSION") != currentVersion) {
        }
    }

    private fun clearDatabase() {
        navigationViewModel.clearNumbers()
    }

    fun navigateTo(screen: Screen) {

        // The reminder icon is shown only on the call history screen and hidden for every other
        // Screen, including ones that open activities or dialogs.
        toolbarReminder.setVisible(screen == Screen.CALL_HISTORY)

        when (screen) {
            // Fragments shown through showFragment replace the main container and are tagged with
            // their class name, which closeDrawerFragment relies on.
            Screen.CALL_HISTORY -> showFragment(ConversationsFragment())
            Screen.GENERATE_MOCK_SCREEN -> showFragment(MockFieldsFragment())
            Screen.TUTORIAL -> startActivityInNewTask(Intent(this, TutorialActivity::class.java))

            Screen.SETTINGS -> showFragment(SettingsFragment())
            Screen.AUTHENTICATION -> openReLogin()
            Screen.SIM_CARD_SETTINGS -> openSimCardSettings()
            // CREATE_CONTACT opens AddContactNumberFragment, while CREATE_CONTACT_QUESTION (used
            // by the addContact tab) opens CreateContactQuestionDialog; both are added as
            // full-screen fragments.
            Screen.CREATE_CONTACT -> openCreateContactQuestion()
            Screen.CALENDAR -> openCalendar()
            Screen.HELP -> openHelp()
            Screen.API_SERVICE -> openApiService()
            Screen.CREATE_CONTACT_QUESTION -> openCreateContact()
            Screen.MIGRATE_PHONE_CONTACT_LIST -> openContactChooser()
            Screen.PRIVACY_POLICY -> openPrivacyPolicy()
            Screen.BLACK_LIST -> showFragment(BlackListFragment.newInstance())
            Screen.SELECT_LANGUAGE -> closeDrawerFragment()
            Screen.CHANGE_APP_THEME -> openThemeSelection()
            // Nothing happens here; the WhatsApp integration screen is opened through the EventBus
            // handler onEvent.
            Screen.WHATSAPP_INTEGRATION -> Unit
        }.exhaustive
    }

    private fun closeDrawerFragment() {
        // Finds the settings fragment by the class-name tag set in showFragment; if settings is
        // not currently shown the result is null and no dialog appears.
        val fragment = supportFragmentManager.findFragmentByTag(SettingsFragment::class.java.toString()) as SettingsFragment?

        fragment?.showLanguageDialog()
    }

    private fun checkOverlayPermission() {
        if (!canDrawOverlays()) showOverDrawDialog()
    }

    private fun selectDefaultTab() {
        // Switches the tab bar back to its first tab and hides the progress overlay, and is used
        // as the cancel path of the calendar dialog.
        bubbleTabBar.setSelected(0)
        containerProgressBar.hide()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        timber.log.Timber.e("[NOTIFY_CALLS_LIST] onActivityResult ACTIVITY %s %s", requestCode, resultCode)
        // Request code 106 is the one openContactChooser uses, so only results from the contact
        // chooser are handled here.
        if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            val contacts = data?.getParcelableArrayListExtra<Contact>("contacts")

            // A missing or empty contact list ends here, so nothing is uploaded and no success
            // message is shown.
            contacts ?: return
            if (contacts.isEmpty()) return

            // The success toast is shown right after the upload is requested, not after the view
            // model reports a result.
            contactsViewModel.uploadContacts(contacts)
            MessageNotifier().showSuccess(this, getString(R.string.data_sent))
        }
    }

    private fun openReLogin() {
        val intent = Intent(this, AuthenticationActivity::class.java)
        // The action string lets AuthenticationActivity tell a re-login apart from a normal start.
        intent.action = "re_login_action"
        startActivity(intent)
    }


    private fun loadCalls() {
        callsViewModel.loadContacts()
    }

    private fun openContactChooser() {
        val intent = Intent(this, ContactChooserActivity::class.java)
        startActivityForResult(intent, 106)
    }

    private fun openApiService() {
        // The dialog receives changeApi and clearDatabase as callbacks, so its choices go straight
        // to the navigation view model.
        ApiServiceDialog().show(this, ::changeApi, ::clearDatabase)
    }

    private fun changeApi(api: String, isDebug: Boolean) {
        // A change that makes apiUrlLiveData emit true is handled by observeSyncState, which
        // restarts this activity.
        navigationViewModel.configureApi(api, isDebug)
    }


    override fun onResume() {
        super.onResume()

        timber.log.Timber.d("onResume")

        setNavBarColor(R.color.black)

        setLightNavigationBar(false)

        // The fourth child of the tab bar is cast to Bubble and shown or hidden from remote
        // configuration on every resume, so a changed setting applies when the user returns.
        val myView = bubbleTabBar.getChildAt(3)

        (myView as Bubble).setBubbleVisibility(navigationViewModel.remoteConfigurationRepository.isTabVisible())
    }

    private fun observeCallsPermission() {
        navigationViewModel.loadingLiveData.observeData(this) {
            // A true value from loadingLiveData restarts the whole app; false is ignored.
            if (it) restartApp()
        }
    }

    private fun openOverDrawSettings() {
        // Opens the system overlay permission page for this package only.
        val intent = Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
        startActivityForResult(intent, 1)
    }

    private fun restartActivity() {
        val intent = Intent(this, NavigationActivity::class.java)
        // CLEAR_TASK with NEW_TASK drops the current task, so the fresh NavigationActivity becomes
        // the only activity in it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    private fun clearAppData() {
        MessageNotifier().showCustomToast(getString(R.string.cleared_app_data))
    }

    private fun observeSyncState() {
        navigationViewModel.apiUrlLiveData.observeData(this) {
            if (it) {
                // The restart is started first and the cleared-data toast is shown afterwards from
                // the old instance.
                restartActivity()
                clearAppData()
            }
        }
    }

    private fun selectInitialScreen() {
        // A user who is not logged in is sent to ConfigurationActivity in a new task instead of
        // seeing any tab.
        if (navigationViewModel.isUserLoggedIn()) navigateTo(Screen.CALL_HISTORY) else  startScreenInNewTask(ConfigurationActivity::class.java)
    }

    private fun openCreateContactQuestion() {
        replaceFullScreenFragment(AddContactNumberFragment())
    }

    override fun onDestroy() {
        // Resources are released before super.onDestroy; appUpdateManager is lateinit, so this
        // relies on onCreate having reached its assignment.
        navigationViewModel.clearReminders()
        callsViewModel.dispose()
        appUpdateManager.unregisterListener(this)

        timber.log.Timber.i("[LIFECYCLE] ACTIVE CONVERSATION DESTROYED $this")

        // Any exception from unregistering is printed instead of stopping the rest of onDestroy.
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }

    private fun requestLocationPermissions() {

        // Below API 30 all required permissions are requested at once with LOCATION_REQUEST_CODE,
        // and the answer comes back to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < 30) {
            ActivityCompat.requestPermissions(
                this,
                RequiredPermissions.getRequiredPermissions(),
                LOCATION_REQUEST_CODE
            )
        } else {
            // From API 30 on, the separate LocationPermissionsActivity is opened, but only under
            // the same remote-configuration conditions that checkLocationPermission checks.
            if (navigationViewModel.remoteConfigurationRepository.isLocationTrackingEnabled() && navigationViewModel.remoteConfigurationRepository.getLocationConfigurations().isNotEmpty()) {
                val intent = Intent(this, LocationPermissionsActivity::class.java)
                startActivityInNewTask(intent)
            }
        }
    }

    private fun checkLocationPermission() {

        // Location work is skipped entirely unless tracking is enabled and at least one location
        // configuration exists.
        if (!navigationViewModel.remoteConfigurationRepository.isLocationTrackingEnabled()) return
        if (navigationViewModel.remoteConfigurationRepository.getLocationConfigurations().isEmpty()) return

        // With permission granted the location service check runs and periodic work is scheduled;
        // otherwise permission is requested, and a grant calls back into this method.
        if (LocationHelper.hasLocationPermission(this)) {
            LocationServiceChecker(applicationContext).checkLocationService()
            scheduleLocationWork()
        } else {
            requestLocationPermissions()
        }
    }

    private fun openWhatsAppIntegration() {
        val intent = Intent(this, WhatsAppIntegrationActivity::class.java)
        startActivity(intent)
    }

    override fun hideBubbleTabBar() {
        // Only resets the tab bar to its first tab; the bar itself stays visible.
        bubbleTabBar.setSelected(0)
    }

    private fun openSimCardSettings() {
        val intent = Intent(applicationContext, ConfigurationActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The extra tells ConfigurationActivity to open its SIM card settings, and the flags
        // replace the current task with it.
        intent.putExtra("change_sim_card_settings", true)
        startActivity(intent)
    }

    private fun openActiveConversation() {
        val intent = Intent(this, ActiveConversationDetailsActivity::class.java)

        // Uses a mock conversation; this is reached only from the debug button, which onCreate
        // hides.
        intent.putExtra("CONVERSATION", Conversation.mock())

        startActivityInNewTask(intent)
    }

    override fun openDialerForContact(phoneNumber: String) {
        bubbleTabBar.setSelected(0)

        val intent = Intent(this, CallDetailsActivity::class.java)
        intent.putExtra("adding_new_contact", true)
        intent.putExtra("fetched", true)

        // A new CallEntity carries only the phone number and a false purpose flag, and the extras
        // mark it as a new, already fetched contact.
        intent.putExtra("call", CallEntity().apply {
            this.phoneNumber = phoneNumber
            this.conversationPurposeIsAvailable = false
        })

        startActivity(intent)
    }

    private fun runCalendarIntent() {
        // The progress overlay is shown and then hidden again by selectDefaultTab, which also
        // moves the tab bar back to the first tab before the link opens.
        containerProgressBar.show()
        selectDefaultTab()
        UrlOpener.open(this, "https://links.example/index.html#calendar")
    }

    private fun openCalendar() {

        // Once the user has ticked the checkbox, the dialog is skipped and the link opens
        // directly.
        if (navigationViewModel.isCalendarDoNotAskAgain()) {
            runCalendarIntent()
            return
        }

        val doNotAgaineText = getString(R.string.do_not_again)

        // The checkbox stores the do-not-ask flag, the positive button opens the link and the
        // negative button returns to the first tab.
        ActionDialog.show(
            this,
            R.string.statement,
            R.string.open_calendar_message,
            R.string.yes,
            cancelable = true,
            checkBoxText = doNotAgaineText,
            onCheckBox = {
                navigationViewModel.setCalendarDoNotAskAgain(it)
            },
            positiveAction = ::runCalendarIntent,
            negativeAction = ::selectDefaultTab
        )
    }

    private fun openHelp() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/baza-wiedzy/instalacja-i-uruchomienie/")))
    }

    private fun showPowerSavingDialog() {
        ActionDialog.show(this, R.string.statement, R.string.turn_off_power_saving_mode, R.string.ok, positiveAction = ::openBatterySettings)
    }

    private fun showOverDrawDialog() {
        // cancelable is false, so the dialog can only be closed through its button, which opens
        // the overlay settings.
        ActionDialog.show(this, R.string.statement, R.string.appear_on_top_question, R.string.ok, positiveAction = ::openOverDrawSettings, cancelable = false)
    }

    private fun openBatterySettings() {
        BatterySaverSettings.openBatterySettings(this)
    }

    private fun scheduleLocationWork() {

        // Runs at WorkManager's minimum periodic interval of 15 minutes with no constraints.
        val request = PeriodicWorkRequest.Builder(
            CheckLocationServiceWork::class.java,
            PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS,
            TimeUnit.MILLISECONDS
        )
            .setConstraints(
                Constraints.Builder().build()
            )
            .build()

        // KEEP with a fixed unique name means repeated onCreate calls leave an already scheduled
        // job untouched instead of restarting its period.
        WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork("location_work", ExistingPeriodicWorkPolicy.KEEP, request)
    }

    private fun openPrivacyPolicy() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/polityka-prywatnosci-dla-aplikacji-mobilnej/")))
    }

    private fun openThemeSelection() {
        // The chosen mode is saved before the activity is recreated, so the new instance reads the
        // new theme.
        ThemeChangeDialog().show(this, isDarkModeEnabled()) {
            navigationViewModel.setDarkMode(it)
            recreateActivity()
        }
    }

    private fun replaceFullScreenFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The fragment is added, not replaced, over the full-screen container and put on the back
        // stack, so Back removes it and the fragment below stays.
        fragmentTransaction.add(R.id.full_screen_container_body, fragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    private fun openCreateContact() {
        replaceFullScreenFragment(CreateContactQuestionDialog())
    }

    private fun startForegroundService() {
        // startServiceIfNotRunning avoids starting a second instance when the service is already
        // running.
        ServiceLauncher(applicationContext).startServiceIfNotRunning(GalsadexForegroundService::class.java)
    }

    private fun scheduleForegroundServiceWork() {

        val request = PeriodicWorkRequest.Builder(
            CheckGalsadexForegroundServiceWork::class.java,
            PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS,
            TimeUnit.MILLISECONDS
        )
            .setConstraints(
                Constraints.Builder().build()
            )
            .build()

        // Like the location job, KEEP with a fixed name leaves an existing schedule in place.
        WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork("galsadex_foreground_service_work", ExistingPeriodicWorkPolicy.KEEP, request)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before anything else so onEvent can receive events, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_navigation)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)

        // The location check runs before the initial screen is chosen, so the permission prompt or
        // location activity can appear first.
        checkLocationPermission()

        remindersViewModel.loadReminders { reminders->
            toolbarReminder.setAlpha(if (reminders.isEmpty()) 0F else 1F)
            toolbarReminderIndicator.setText(reminders.size.toString())

            toolbarReminderIndicator.setVisible(reminders.isNotEmpty())

            // Each callback sets a new listener bound to that callback's list, so a click always
            // uses the most recently loaded reminders.
            toolbarReminder
                .setOnClickListener {

                    // With no reminders the click does nothing, which matches the transparent
                    // icon.
                    if (reminders.isEmpty()) return@setOnClickListener

                    val intent = Intent(this, RemindersActivity::class.java)
                    intent.putParcelableArrayListExtra("reminders", reminders)
                    startActivity(intent)
                }
        }

        startForegroundService()
        scheduleForegroundServiceWork()
        addLifecycleObserver(navigationViewModel)

        debugButton
            .apply { hide() }
            .setOnClickListener { openActiveConversation() }

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        val bundle = Bundle()
        // The user's email is logged as the item name of the app-open event and may be null when
        // no user is stored.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, navigationViewModel.userRepository.getUser()?.email)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, bundle)

        // Observers are attached before selectInitialScreen and the tab setup, so later emissions
        // from the view model are seen.
        observeCallsPermission()
        observeSyncState()
        checkOverlayPermission()
        checkPowerSaveMode()
        selectInitialScreen()
        setupBottomTabBar()
        checkLastInstalledVersion()
        loadCalls()


        callLogButton
            .setOnClickListener {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                // Opens the system call log through an implicit intent using the call log content
                // type.
                intent.type = android.provider.CallLog.Calls.CONTENT_TYPE
                startActivity(intent)
            }

        // Must be assigned before checkGoogleUpdate and onDestroy, since both use this lateinit
        // field.
        appUpdateManager = AppUpdateManagerFactory.create(this)

        checkGoogleUpdate()
    }

    private fun checkGoogleUpdate() {
        timber.log.Timber.d("[GOOGLE_UPDATE] check google update")
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            timber.log.Timber.d("[GOOGLE_UPDATE] add update info: $appUpdateInfo")


            // Only UPDATE_AVAILABLE starts an immediate update flow; every other state is just
            // logged.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                timber.log.Timber.i("[GOOGLE_UPDATE] google update available")
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    109)
            } else {
                timber.log.Timber.d("[GOOGLE_UPDATE] google update - no available")
            }
        }

        appUpdateInfoTask.addOnFailureListener {
            timber.log.Timber.e("[GOOGLE_UPDATE] google update failed $it")
        }

        // The listener is registered right after the check starts, and onDestroy unregisters it.
        appUpdateManager.registerListener(this)
    }

    override fun onStateUpdate(state: InstallState) {
        timber.log.Timber.i("[GOOGLE_UPDATE] on state changed: $state")
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the activity can be started
     * directly from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenWhatsAppIntegrationScreenEvent) {
        openWhatsAppIntegration()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied on every focus change as well as in onResume, so the black, dark-styled
        // navigation bar comes back after dialogs or other windows change it.
        setNavBarColor(R.color.black)
        setLightNavigationBar(false)
    }

    private fun setupBottomTabBar() {
        bubbleTabBar.addBubbleListener(object: OnBubbleClickListener {

            override fun onBubbleClick(id: Int) {

                // Each tab id maps to a Screen and a toolbar title, and any other id is ignored.
                when (id) {
                    R.id.home -> {
                        navigateTo(Screen.CALL_HISTORY)
                        toolbarTitle.setText(getString(R.string.call_history))
                    }

                    R.id.calendar -> {
                        navigateTo(Screen.CALENDAR)
                        toolbarTitle.setText(getString(R.string.calendar))
                    }
                    R.id.settings -> {
                        toolbarTitle.setText(getString(R.string.settings))
                        navigateTo(Screen.SETTINGS)
                    }
                    R.id.addContact -> {
                        navigateTo(Screen.CREATE_CONTACT_QUESTION)
                        toolbarTitle.setText(getString(R.string.add_contact))
                    }
                    R.id.neverRegister -> {
                        navigateTo(Screen.BLACK_LIST)
                        toolbarTitle.setText(getString(R.string.never_register))
                    }
                    else -> Unit
                }.exhaustive
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_REQUEST_CODE && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            checkLocationPermission()
        }
    }

    private fun showFragment(fragment: Fragment) {
        try {
            // commitAllowingStateLoss lets the switch run even after the state is saved, at the
            // risk that the change is lost if the activity is restored; an IllegalStateException
            // is logged instead of crashing.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container_body, fragment, fragment.javaClass.toString())
                .commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            timber.log.Timber.e(e)
        }
    }

    override fun onPause() {
        timber.log.Timber.i("[LIFECYCLE] ACTIVE CONVERSATION PAUSED $this")
        super.onPause()
    }

    override fun onStop() {
        timber.log.Timber.i("[LIFECYCLE] ACTIVE CONVERSATION STOPPED $this")
        super.onStop()
    }

    companion object {
        /**
         * Shared by requestLocationPermissions and onRequestPermissionsResult to match the
         * location permission answer.
         */
        private const val LOCATION_REQUEST_CODE = 901
    }
}
