/*
 * Drives the login screen: it reads email and phone from two fields, validates them, and asks
 * LoginViewModel either to authenticate or, for the update_imei_action argument, to submit an IMEI
 * update with a token from the arguments. The view model's LoginState stream then shows a progress
 * bar, opens ConfigurationActivity in a new task, or reports an error by its code. The auth_action
 * argument also decides whether a back button, the theme switch and the language selector appear.
 * Typed input is written to shared preferences on pause and read back when the view is created,
 * after the stored user's contact fields are filled.
 */
package pl.galsadex.watch.authentication.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import pl.galsadex.watch.R
import pl.galsadex.watch.deviceid.DeviceIdProvider
import pl.galsadex.watch.notification2.MessageNotifier
import pl.galsadex.watch.data.local.database.entity.UserEntity
import pl.galsadex.watch.domain.model.authentication.LoginErrorCode
import pl.galsadex.watch.presentation.activity.BaseThemedActivity
import pl.galsadex.watch.presentation.activity.configuration.ConfigurationActivity
import pl.galsadex.watch.imei.dialog.ImeiErrorDialog
import pl.galsadex.watch.base.ui.BaseFragment
import pl.galsadex.watch.languages.LanguageOptions
import pl.galsadex.watch.utils.LocaleHelper
import pl.galsadex.watch.utils.customview.AppTextView
import pl.galsadex.watch.utils.extensions.DelayedActions
import pl.galsadex.watch.utils.extensions.makeInvisible
import pl.galsadex.watch.utils.extensions.observeData
import pl.galsadex.watch.utils.extensions.show
import pl.galsadex.watch.utils.extensions.startScreenInNewTask
import pl.galsadex.watch.utils.validation.EmailValidator

class AuthenticationFragment : BaseFragment() {
  /**
   * Kept across IMEI errors so that repeated errors reuse one dialog instead of stacking new ones.
   */
  private var imeiDialog: Dialog? = null
  /**
   * Set in onAttach from the context, which must be an AppCompatActivity; nearly every method
   * reads it, so none of them may run before attach.
   */
  private lateinit var activity: AppCompatActivity
  private val viewModel: LoginViewModel by lazy { getViewModel(LoginViewModel::class.java) }

  override fun getLayoutId(): Int = R.layout.fragment_authentication

  override fun onDestroyView() {
    // Resets both window bar colors to the theme background as the view goes away.
    activity.window.navigationBarColor = ContextCompat.getColor(activity, R.color.backgroundThemeColor)
    activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.backgroundThemeColor)
    super.onDestroyView()
  }

  override fun onDestroy() {
    // Requests are disposed here rather than in onDestroyView, so a view rebuilt by the
    // detach/attach in showLanguagePicker keeps the same view model and its pending requests.
    viewModel.disposeRequests()
    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    timber.log.Timber.d("arguments?.getString(AUTH_ACTION) %s %s", arguments?.getString("auth_action"), arguments?.getString("auth_action") == "unknownImei")
    when (arguments?.getString("auth_action")) {
      "re_login_action" -> {
        val backImageView = requireView().findViewById<ImageView>(R.id.back)
        backImageView.show()
        backImageView.setOnClickListener { activity.onBackPressed() }
      }

      "update_imei_action" -> {}

      "unknownImei" -> {
        // The unknownImei action shows the IMEI dialog at once, before any login attempt.
        ImeiErrorDialog().createDialog(
          activity,
          getString(R.string.imei_auto_logout_message),
          getString(R.string.imei_auto_logout_message)
        ).show()
      }
    }
    // Stored user values are written first so that restoreSavedInput, when preferences hold
    // non-empty text, overrides them with what was typed before the last pause.
    fillContactFields(viewModel.getCurrentUser())
    restoreSavedInput()
    viewModel.getLoginState().observeData(viewLifecycleOwner) { state ->
      when (state) {
        is LoginState.Loading -> requireView().findViewById<ProgressBar>(R.id.progressBar).show()

        is LoginState.Success -> {
          activity.startScreenInNewTask(ConfigurationActivity::class.java)
        }

        is LoginState.Error -> {
          when (state.loginErrorCode) {
            LoginErrorCode.IMEI -> {
              if (imeiDialog == null) {
                imeiDialog = ImeiErrorDialog().createDialog(
                  activity,
                  getString(R.string.imei_error_message_q),
                  getString(R.string.imei_error_message_below_q)
                )
              }
              imeiDialog?.let { dialog ->
                if (!dialog.isShowing) dialog.show()
              }
              // Retry the login after a delay while the IMEI dialog is visible
              DelayedActions.runDelayed(3000L) {
                // Each IMEI error schedules another attempt, so while the state keeps coming back
                // as IMEI the login is resent every 3000 ms; the catch keeps a throw in the
                // delayed call, such as requireView after the view is gone, from escaping.
                try {
                  validateAndSubmit()
                } catch (e: Exception) {
                  e.printStackTrace()
                }
              }
            }

            LoginErrorCode.EMAIL ->
              MessageNotifier().showError(
                activity, getString(R.string.authentication_error)
              )

            LoginErrorCode.PHONE -> MessageNotifier().showError(
              activity, getString(R.string.authentication_error)
            )

            LoginErrorCode.OTHER -> MessageNotifier().showError(
              activity, getString(R.string.authentication_error)
            )

            LoginErrorCode.NO_INTERNET_CONNECTION ->
              MessageNotifier().showError(
                activity, getString(R.string.no_internet)
              )
          }
          // Every error code hides the progress bar that Loading showed; Success does not hide it.
          requireView().findViewById<ProgressBar>(R.id.progressBar).makeInvisible()
        }
      }
    }
    requireView().findViewById<AppTextView>(R.id.loginButton).setOnClickListener { validateAndSubmit() }
    val isReLoginUser = arguments?.getString("auth_action") == "re_login_action"
    // A re-login keeps the theme and language controls hidden; any other action, or none, shows
    // them.
    if (!isReLoginUser) {
      setupThemeSwitch()
      setupLanguageSelector()
    }
    val isUpdateImei = arguments?.getString("auth_action") == "update_imei_action"
    if (isUpdateImei) {
      // Only the button label changes here; sendAuthRequest reads the same argument to choose
      // submitImei.
      requireView().findViewById<AppTextView>(R.id.loginButton).text = getString(R.string.update_imei)
    }
  }

  /**
   * Casts the attached activity and throws ClassCastException if the host is not a
   * BaseThemedActivity, so the theme switch needs that host.
   */
  fun getHostActivity(): BaseThemedActivity = activity as BaseThemedActivity

  override fun onAttach(context: Context) {
    super.onAttach(context)
    activity = context as AppCompatActivity
  }

  private fun fillContactFields(user: UserEntity?) {
    if (user != null) {
      requireView().findViewById<EditText>(R.id.email).setText(user.email)
      requireView().findViewById<EditText>(R.id.phoneNumber).setText(user.phoneNumber)
    }
  }

  private fun updateLanguageFlag() {
    val savedLanguage = viewModel.getSavedLanguage()
    // Only the saved code "pl" picks the Polish flag; any other value falls back to the English
    // drawable.
    val isPL = savedLanguage == "pl"
    val image = if (isPL) {
      ContextCompat.getDrawable(activity, R.drawable.poland)
    } else {
      ContextCompat.getDrawable(activity, R.drawable.english)
    }
    timber.log.Timber.d("languageImageView  %s %s", image, savedLanguage)
    requireView().findViewById<ImageView>(R.id.languageImageView).setImageDrawable(image)
  }

  private fun sendAuthRequest(isGoogleUser: Boolean) {
    timber.log.Timber.d("action: ${arguments?.getString("auth_action")}")
    when (arguments?.getString("auth_action")) {
      "update_imei_action" -> {
        // An IMEI update needs update_imei_token in the arguments; without it this throws
        // IllegalArgumentException before any request is made.
        val token = arguments?.getString("update_imei_token")
          ?: throw IllegalArgumentException("missing update imei token")
        viewModel.submitImei(
          getAuthFragmentEmailInput(),
          getAuthFragmentPhoneNumberInput(),
          DeviceIdProvider().getDeviceId(isGoogleUser),
          token
        )
      }

      else -> {
        viewModel.authenticateUser(
          getAuthFragmentEmailInput(),
          getAuthFragmentPhoneNumberInput(),
          DeviceIdProvider().getDeviceId(isGoogleUser)
        )
      }
    }
  }

  private fun getAuthFragmentEmailInput() =
    requireView().findViewById<EditText>(R.id.email).text.toString()

  private fun getAuthFragmentPhoneNumberInput() =
    requireView().findViewById<EditText>(R.id.phoneNumber).text.toString()

  private fun validateAndSubmit() {
    // True only for that exact email and phone pair; the flag goes only to
    // DeviceIdProvider.getDeviceId and does not change validation.
    val isGoogleUser = getAuthFragmentEmailInput() == "demo.reviewer@mail.example" &&
        getAuthFragmentPhoneNumberInput() == "00000000"
    val isInputValid = isInputValid()
    // The two branches cover every case: valid input is sent, anything else gets a warning and no
    // request.
    when {
      isInputValid -> sendAuthRequest(isGoogleUser)
      !isInputValid -> MessageNotifier().showWarning(activity, getString(R.string.incorrectdata))
    }
  }

  private fun showLanguagePicker() {
    LanguageDialog().show(activity, LanguageOptions().buildLanguages(activity, viewModel.getSavedLanguage())) { language ->
      LocaleHelper().setLocale(activity, language.languageCode)
      viewModel.saveLanguage(language.languageCode)
      // Reload this fragment so the new locale is applied
      fragmentManager?.beginTransaction()?.detach(this)?.commit()
      // Detach and attach are separate commits, so the view is destroyed and rebuilt while the
      // fragment instance and its view model stay.
      fragmentManager?.beginTransaction()?.attach(this)?.commit()
    }
  }

  private fun setupLanguageSelector() {
    updateLanguageFlag()
    requireView().findViewById<LinearLayout>(R.id.languageSelector).show()
    requireView().findViewById<LinearLayout>(R.id.languageSelector).setOnClickListener {
      showLanguagePicker()
    }
  }

  private fun setupThemeSwitch() {
    requireView().findViewById<LinearLayout>(R.id.themeSwitchContainer).show()
    val isDarkMode = getHostActivity().isDarkModeEnabled()
    requireView().findViewById<SwitchCompat>(R.id.themeSwitch).isChecked = isDarkMode
    requireView().findViewById<SwitchCompat>(R.id.themeSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
      if (buttonView.isInTouchMode) {
        if (isChecked != getHostActivity().isDarkModeEnabled()) {
          timber.log.Timber.e("setOnCheckedChangeListener $isChecked")
          viewModel.saveDarkMode(isChecked)
          getHostActivity().recreateActivity()
        }
      }
    }
    // The icon for the inactive mode is dimmed to 0.3 alpha while the active one stays opaque;
    // these are set only here, since a switch change recreates the activity.
    if (isDarkMode) {
      requireView().findViewById<ImageView>(R.id.lightThemeIcon).alpha = 0.3f
      requireView().findViewById<ImageView>(R.id.darkThemeIcon).alpha = 1f
    } else {
      requireView().findViewById<ImageView>(R.id.lightThemeIcon).alpha = 1f
      requireView().findViewById<ImageView>(R.id.darkThemeIcon).alpha = 0.3f
    }
  }

  private fun isInputValid(): Boolean {
    val validEmail = EmailValidator.isValid(requireView().findViewById<EditText>(R.id.email).text)
    // An empty phone field fails isGlobalPhoneNumber, so both fields must pass before any request
    // is sent.
    val validPhone = PhoneNumberUtils.isGlobalPhoneNumber(view?.findViewById<EditText>(R.id.phoneNumber)?.text.toString())
    return validEmail && validPhone
  }

  private fun restoreSavedInput() {
    // Reads the same "preferences" file and keys that onPause writes; missing or empty values
    // leave the fields as they were.
    val prefs = context?.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    val restoredEmail = prefs?.getString("RESTORED_EMAIL", "")
    if (!restoredEmail.isNullOrEmpty()) {
      requireView().findViewById<EditText>(R.id.email).setText(restoredEmail)
    }

    val restoredPhone = prefs?.getString("RESTORED_PHONE_NUMBER", "")
    if (!restoredPhone.isNullOrEmpty()) {
      requireView().findViewById<EditText>(R.id.phoneNumber).setText(restoredPhone)
    }
  }

  override fun onPause() {
    context
      ?.getSharedPreferences("preferences", Context.MODE_PRIVATE)
      ?.edit()
      ?.let { editor ->
        editor.putString("RESTORED_EMAIL", requireView().findViewById<EditText>(R.id.email).text.toString())
        editor.putString("RESTORED_PHONE_NUMBER", requireView().findViewById<EditText>(R.id.phoneNumber).text.toString())
        // apply writes in the background so pausing does not block; empty text is stored too, and
        // restoreSavedInput then ignores it.
        editor.apply()
      }
    super.onPause()
  }
}
