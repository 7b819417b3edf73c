/*
 * Runs a floating overlay that shows a phone call's details and a note form, and is fed by local
 * broadcasts. onCreate registers three receivers (close, minimize, call data), takes the three
 * fragments from the layout, binds the overlay views and wires the clicks. onDestroy unregisters
 * the receivers and removes the overlay. Call data arriving by broadcast or as the FIRST_CALL
 * extra goes through handleApiResult. That method either sends the user to UnpaidAppActivity or
 * sets the error card and passes the entity to the fragments. The overlay switches between an
 * expanded panel and collapsed circles, and the details and note panels form a toggle pair whose
 * arrows rotate on each change.
 */
package pl.galsadex.watch.presentation.activity.floatingcalldetails

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import pl.galsadex.watch.R
import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.domain.model.ApiResult
import pl.galsadex.watch.presentation.activity.floating.FloatingCallActivity
import pl.galsadex.watch.presentation.activity.unpaid_app.UnpaidAppActivity
import pl.galsadex.watch.presentation.fragment.calldetails.CallDetailsFragment
import pl.galsadex.watch.presentation.fragment.callnote.CallNoteFragment
import pl.galsadex.watch.presentation.fragment.callnote.NoteCallbacks
import pl.galsadex.watch.presentation.fragment.callnotebuttons.CallNoteButtonsFragment
import pl.galsadex.watch.presentation.fragment.callnotebuttons.NoteButtonsViewCallback
import pl.galsadex.watch.utils.getIgnoredCodes
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.isGone
import pl.galsadex.watch.utils.extensions.isVisible
import pl.galsadex.watch.utils.extensions.makeInvisible
import pl.galsadex.watch.utils.extensions.setVisible
import pl.galsadex.watch.utils.extensions.show
import pl.galsadex.watch.utils.extensions.vibrate

/**
 * Implements the fragment callbacks so that note and button events land here and are either
 * forwarded to the view model or change the overlay layout.
 */
class FloatingCallDetailsActivity : FloatingCallActivity(), NoteButtonsViewCallback, NoteCallbacks {

  private lateinit var viewModel: FloatingCallDetailsViewModel

  private lateinit var createNoteLabel: TextView
  private lateinit var callDetailsFragmentContainer: FrameLayout
  private lateinit var callNoteFragmentContainer: FrameLayout
  private lateinit var floatingCallLabel: LinearLayout
  private lateinit var contactArrow: ImageView
  private lateinit var noteArrow: ImageView

  /**
   * Set only when a successful result is handled, so it holds the number of the call last shown.
   */
  private var phoneNumber: String? = null
  /**
   * The custom getter calls getFloatingView() on every access rather than storing the view.
   */
  @get:JvmName("overlayView") private val floatingView get() = getFloatingView()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    timber.log.Timber.d("Created floating call details activity.")
    // Each action string must match what the senders broadcast; all three receivers are
    // unregistered in onDestroy.
    registerLocalReceiver(
      closeReceiver, IntentFilter("close_floating_view")
    )
    registerLocalReceiver(
      minimizeReceiver, IntentFilter("minimize_floating_view")
    )
    registerLocalReceiver(
      callUpdateReceiver, IntentFilter("floating_view_data")
    )
    viewModel = obtainViewModel(FloatingCallDetailsViewModel::class.java)

    // These fragments come from the current layout, and setCallback routes their note and button
    // events to this activity.
    callDetailsFragment = supportFragmentManager.findFragmentById(R.id.callDetailsFragment) as CallDetailsFragment
    callNoteFragment = supportFragmentManager.findFragmentById(R.id.callNoteFragment) as CallNoteFragment
    callNoteFragment.setCallback(this)
    buttonsFragment = supportFragmentManager.findFragmentById(R.id.callNoteButtonsFragment) as CallNoteButtonsFragment
    buttonsFragment.setCallback(this)

    bindViews()
    setClickListeners()

    // Brings the system in-call screen up behind the overlay with the dialpad hidden.
    showInCallScreen()

    // Set when onMinimizeClick relaunches this activity; the stored first call is shown at once
    // with no API result, which handleApiResult treats as success.
    if (intent.extras?.getBoolean("DISPLAY_FIRST_CALL") == true) {
      intent.extras?.getParcelable<CallEntity>("FIRST_CALL")?.let { firstCall ->
        handleApiResult(firstCall, null)
      }
    }
  }

  private fun registerLocalReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
    // RECEIVER_NOT_EXPORTED lets only this app's own broadcasts reach these receivers (the flag
    // exists from API 33; this androidx.core has no ContextCompat.registerReceiver with flags).
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    else registerReceiver(receiver, filter)
  }

  /**
   * A SecurityException or any other exception from the call is caught and logged, so the overlay
   * still opens.
   */
  @SuppressLint("MissingPermission")
  private fun showInCallScreen() {
    try {
      val telecomManager = getSystemService(Context.TELECOM_SERVICE) as TelecomManager?
      telecomManager?.showInCallScreen(false)
    } catch (e: Exception) {
      timber.log.Timber.e("showInCallScreen error: %s", e.message)
    }
  }

  /**
   * A close broadcast ends the task through onDismissRequested.
   */
  private val closeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      timber.log.Timber.d("Received close state.")
      closeFloatingView()
      onDismissRequested()
    }
  }

  /**
   * A minimize broadcast only collapses the overlay to its circles, and the activity stays alive.
   */
  private val minimizeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      timber.log.Timber.d("Received minimize state.")
      showCollapsedCircles()
    }
  }

  /**
   * Expects a CallEntity under "call" and an optional ApiResult under "api_result".
   */
  private val callUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      val entity = intent.extras?.getParcelable<CallEntity>("call")!!
      val apiResult = intent.extras?.getParcelable<ApiResult>("api_result")
      timber.log.Timber.d("Received call update.")
      handleApiResult(entity, apiResult)
    }
  }

  /**
   * The hide and show helpers check visibility first, so an arrow rotates only on a real state
   * change and its angle stays in step with its panel.
   */
  private fun hideCallDetails() {
    if (callDetailsFragmentContainer.isVisible()) {
      callDetailsFragmentContainer.hide()
      rotateArrow(contactArrow)
    }
  }

  private fun hideCallNote() {
    if (callNoteFragmentContainer.isVisible()) {
      callNoteFragmentContainer.hide()
      rotateArrow(noteArrow)
    }
  }

  private fun closeFloatingView() {
    try {
      floatingView.findViewById<View>(R.id.drag)
    } catch (e: Exception) {
      timber.log.Timber.e("closeReceiver error: %s", e.message)
    }
  }

  private fun bindViews() {
    createNoteLabel = floatingView.findViewById(R.id.createNote)
    callDetailsFragmentContainer = floatingView.findViewById(R.id.callDetailsFragmentContainer)
    callNoteFragmentContainer = floatingView.findViewById(R.id.callNoteFragmentContainer)
    floatingCallLabel = floatingView.findViewById(R.id.callDetailsContainer)
    contactArrow = floatingView.findViewById(R.id.callDetailsArrow)
    noteArrow = floatingView.findViewById(R.id.noteArrow)
  }

  /**
   * Shows the circles and the expand button, hides the details panel and shrinks the window to
   * 80dp, not focusable; at density 2.0 that is 160px.
   */
  private fun showCollapsedCircles() {
    val circlesContainer = floatingView.findViewById<FrameLayout>(R.id.circlesContainer)
    circlesContainer.show()
    val payWallWidth = dpToPx(80)
    resizeFloatingView(payWallWidth.toInt(), focusable = false)
    val expand = floatingView.findViewById<View>(R.id.expand)
    expand.show()
    val callDetailsContainer = floatingView.findViewById<View>(R.id.callDetailsContainer)
    callDetailsContainer.hide()
  }

  /**
   * Scales by display density; for example, 80 at density 2.75 gives 220.0.
   */
  private fun dpToPx(dp: Int): Float = dp * resources.displayMetrics.density

  /**
   * The rotation is relative, so two calls bring the arrow back to its starting angle.
   */
  private fun rotateArrow(arrow: View) {
    arrow.animate()
      .rotationBy(180f)
      .setDuration(250)
      .start()
  }

  /**
   * One subscription error code opens UnpaidAppActivity in a fresh task that clears this one, and
   * skips every view update.
   */
  private fun handleApiResult(entity: CallEntity, apiResult: ApiResult?) {
    if (apiResult?.error?.code == "userBase.neddedTrackerSubscription") {
      val closeAppIntent = Intent(application, UnpaidAppActivity::class.java)
      closeAppIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      application.startActivity(closeAppIntent)
    } else {
      // Ignored error codes and a missing result count as success.
      val success = getIgnoredCodes().contains(apiResult?.error?.code) || apiResult?.success ?: true
      floatingView.findViewById<View>(R.id.progressBar).hide()
      floatingView.findViewById<View>(R.id.closeProgressBar).hide()
      floatingView.findViewById<View>(R.id.fetchErrorCard).setVisible(!success)
      floatingCallLabel.setVisible(success)
      // The fragments and phoneNumber change only on success, so a failed update leaves the
      // previous call's data on screen.
      if (success) {
        phoneNumber = entity.phoneNumber
        updateCallViews(entity)
      }
    }
  }

  private fun setClickListeners() {
    floatingView.findViewById<LinearLayout>(R.id.callDetailsLabel).setOnClickListener {
      onCallDetailsLabelClick(it)
    }
    floatingView.findViewById<LinearLayout>(R.id.callNoteLabel).setOnClickListener {
      onCallNoteLabelClick(it)
    }
    floatingView.findViewById<ImageView>(R.id.minimize).setOnClickListener {
      onMinimizeClick(it)
    }
    floatingView.findViewById<ImageView>(R.id.closeProgressBar).setOnClickListener {
      onCloseClick(it)
    }
  }

  /**
   * The two labels act as a toggle: opening one panel closes the other, and tapping the open one
   * swaps to the other, so tapping never leaves both open.
   */
  private fun onCallDetailsLabelClick(@Suppress("UNUSED_PARAMETER") view: View) {
    if (callDetailsFragmentContainer.isVisible()) {
      hideCallDetails()
      showCallNote()
    } else {
      showCallDetails()
      hideCallNote()
    }
  }

  private fun onCallNoteLabelClick(@Suppress("UNUSED_PARAMETER") view: View) {
    if (callNoteFragmentContainer.isVisible()) {
      hideCallNote()
      showCallDetails()
    } else {
      showCallNote()
      hideCallDetails()
    }
  }

  /**
   * On a second call with a stored first call, minimizing relaunches this activity in a new,
   * cleared task showing the first call; otherwise the overlay collapses to circles.
   */
  private fun onMinimizeClick(@Suppress("UNUSED_PARAMETER") view: View) {
    val isSecondCall = intent.extras?.getBoolean("IS_SECOND_CALL") ?: false
    val firstCall = intent.extras?.getParcelable<CallEntity>("FIRST_CALL")
    if (isSecondCall && firstCall != null) {
      val sendIntent = Intent(this, FloatingCallDetailsActivity::class.java)
      val extras = Bundle()
      extras.putParcelable("FIRST_CALL", firstCall)
      extras.putBoolean("DISPLAY_FIRST_CALL", true)
      sendIntent.putExtras(extras)
      sendIntent.flags =
        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
      startActivity(sendIntent)
    } else {
      showCollapsedCircles()
    }
  }

  /**
   * Finishes only this activity, unlike onDismissRequested, which uses finishAffinity.
   */
  private fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
    finish()
  }

  /**
   * Passes true when the call is registered or when remote configuration reports private
   * registering disabled, then fills both fragments and opens the details panel.
   */
  private fun updateCallViews(entity: CallEntity) {
    buttonsFragment.updateRegistryState(
      entity.registered ||
        viewModel.remoteConfigurationRepository.isTrackerPrivateRegisterDisabled()
    )
    callDetailsFragment.showEntity(entity)
    callNoteFragment.setCallEntity(entity)
    showCallDetails()
  }

  private fun showCallDetails() {
    if (callDetailsFragmentContainer.isGone()) {
      callDetailsFragmentContainer.show()
      rotateArrow(contactArrow)
    }
  }

  private fun showCallNote() {
    if (callNoteFragmentContainer.isGone()) {
      callNoteFragmentContainer.show()
      rotateArrow(noteArrow)
    }
  }

  /**
   * Receivers are unregistered before the overlay is removed and before super.onDestroy runs.
   */
  override fun onDestroy() {
    unregisterReceivers()
    removeFloatingView()
    super.onDestroy()
  }

  /**
   * Each unregister call is guarded on its own, so one receiver that is not registered does not
   * stop the others from being removed.
   */
  private fun unregisterReceivers() {
    try {
      unregisterReceiver(closeReceiver)
    } catch (e: IllegalArgumentException) {
      timber.log.Timber.e("unregisterReceiver error: %s", e.message)
    }
    try {
      unregisterReceiver(minimizeReceiver)
    } catch (e: IllegalArgumentException) {
      timber.log.Timber.e("unregisterReceiver error: %s", e.message)
    }
    try {
      unregisterReceiver(callUpdateReceiver)
    } catch (e: IllegalArgumentException) {
      timber.log.Timber.e("unregisterReceiver error: %s", e.message)
    }
  }

  /**
   * The close widget appears only while the overlay is collapsed (details gone) and the minimize
   * icon is showing; the isGone check makes the vibration fire once per entry rather than on every
   * callback.
   */
  override fun onDragDismiss() {
    timber.log.Timber.d("showClosingWidget")
    val closeView = floatingView.findViewById<ImageView>(R.id.minimizeWidget)
    val minimizeView = floatingView.findViewById<ImageView>(R.id.minimize)
    val details = floatingView.findViewById<LinearLayout>(R.id.callDetailsContainer)
    if (details.isGone()) {
      if (minimizeView.isVisible()) {
        if (closeView.isGone()) {
          this.vibrate()
          closeView.show()
          minimizeView.hide()
        }
      }
    }
  }

  /**
   * Undoes onDragDismiss when the drag leaves the dismiss area.
   */
  override fun onDragRestore() {
    timber.log.Timber.d("hideClosingWidget")
    val closeView = floatingView.findViewById<ImageView>(R.id.minimizeWidget)
    if (closeView.isVisible()) {
      closeView.hide()
      val minimizeView = floatingView.findViewById<ImageView>(R.id.minimize)
      minimizeView.show()
    }
  }

  /**
   * A close widget still visible when the drag ends means the drop landed on it, so the activity
   * is dismissed.
   */
  override fun onDragEnded() {
    val imageView = floatingView.findViewById<ImageView>(R.id.minimizeWidget)
    if (imageView.isVisible()) {
      onDismissRequested()
    }
  }

  /**
   * finishAffinity closes this activity and those below it in the task with the same affinity; a
   * RuntimeException is logged, not rethrown.
   */
  override fun onDismissRequested() {
    timber.log.Timber.d("Closing floating activity.")
    try {
      finishAffinity()
    } catch (e: RuntimeException) {
      timber.log.Timber.e("Closing floating activity error: %s", e.message)
    }
  }

  override fun onNeverRegisterRequested() {
    viewModel.ignoreCallNote()
  }

  /**
   * Restores full screen width with focusable = true and swaps the circles back for the details
   * container.
   */
  override fun onExpandClicked() {
    resizeFloatingView(screenWidth, focusable = true)
    val expand = floatingView.findViewById<ImageView>(R.id.expand)
    expand.makeInvisible()
    val details = floatingView.findViewById<LinearLayout>(R.id.callDetailsContainer)
    details.show()
    val circlesContainer = floatingView.findViewById<FrameLayout>(R.id.circlesContainer)
    circlesContainer.hide()
  }

  /**
   * Blocks the number of the entity the note fragment currently holds; any exception is logged and
   * dropped.
   */
  override fun onShowDefaultRequested() {
    try {
      viewModel.blockPhoneNumber(callNoteFragment.getCallEntity())
    } catch (e: Exception) {
      timber.log.Timber.e("blackListPhoneNumber error: $e")
    }
  }

  /**
   * The cache may be null; the view model handles that case.
   */
  override fun onNoteSaved() {
    viewModel.insertNoteCache(callNoteFragment.buildNoteCache())
  }

  /**
   * Editing and saving both collapse the overlay to circles.
   */
  override fun onEditRequested() {
    showCollapsedCircles()
  }

  override fun onSaveNoteRequested() {
    showCollapsedCircles()
  }

  /**
   * Shows the call label again.
   */
  override fun onNoteCleared() {
    timber.log.Timber.d("onDialogDismiss")
    floatingCallLabel.show()
  }
}
