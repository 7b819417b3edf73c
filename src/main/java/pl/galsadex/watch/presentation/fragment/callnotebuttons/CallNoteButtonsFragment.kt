/*
 * Shows a bar of note buttons and forwards their clicks to a NoteButtonsViewCallback supplied by
 * the host. Two button sets share the bar. showRegistryButtons reveals the registry pair and hides
 * the default buttons, and showDefaultButtons reverses that. The host must call setCallback before
 * any click, because callback is lateinit. Each view getter uses requireView, so these members
 * only work while the fragment's view exists.
 */
package pl.galsadex.watch.presentation.fragment.callnotebuttons

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import pl.galsadex.watch.R
import pl.galsadex.watch.base.ui.BaseFragment
import pl.galsadex.watch.tooltip.ToolTipPreferences
import pl.galsadex.watch.presentation.activity.calldetails.CallDetailsActivity
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.setGone
import pl.galsadex.watch.utils.extensions.show

class CallNoteButtonsFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_call_note_buttons
    }

    /**
     * Reading this before setCallback throws UninitializedPropertyAccessException, which would
     * happen on any forwarding click.
     */
    private lateinit var callback: NoteButtonsViewCallback
    private lateinit var activity: AppCompatActivity
    /**
     * Each getter looks the view up again on every access, so reading one before the view is
     * created or after it is destroyed throws IllegalStateException.
     */
    private val callNoteBtnsCntr get() = requireView().findViewById<View>(R.id.callNoteBtnsCntr)
    private val registerNeverBtn get() = requireView().findViewById<View>(R.id.registerNeverBtn)
    private val saveBtn get() = requireView().findViewById<View>(R.id.saveBtn)
    private val neverRegister get() = requireView().findViewById<View>(R.id.neverRegister)
    private val cancel get() = requireView().findViewById<View>(R.id.cancel)
    private val hideRegistryButtons get() = requireView().findViewById<View>(R.id.hideRegistryButtons)
    private val neverRegisterButtons get() = requireView().findViewById<View>(R.id.neverRegisterButtons)
    private val saveNote get() = requireView().findViewById<View>(R.id.saveNote)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException for any host that is not an AppCompatActivity; the
        // stored reference later serves as the Context for color lookups.
        activity = context as AppCompatActivity
    }

    override fun onDestroy() {
        super.onDestroy()
        timber.log.Timber.d("CallNoteButtonsFragment destroyed.")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        timber.log.Timber.d("CallNoteButtonsFragment created.")

        val buttonsContainer = callNoteBtnsCntr
        // A CallDetailsActivity host gets the default screen background; every other host gets
        // floating_container_night.
        if (activity is CallDetailsActivity) {
            buttonsContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.default_screen_background_color))
        } else {
            buttonsContainer.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.floating_container_night
                )
            )
        }

        registerNeverBtn.setOnClickListener { onRegisterNeverClick(it) }
        saveBtn.setOnClickListener { onSaveButtonClick(it) }
        neverRegister.setOnClickListener { onNeverRegisterClick(it) }
        cancel.setOnClickListener { onCancelClick(it) }
        hideRegistryButtons.setOnClickListener { onHideRegistryClick(it) }
        neverRegisterButtons.setOnClickListener { onEmptyClick(it) }
        cancel.setOnClickListener { onEditNoteClick(it) }
        saveNote.setOnClickListener { onSaveNoteClick(it) }
    }

    /**
     * Keeps only the latest callback, and it must be set before the first click.
     */
    fun setCallback(noteButtonsViewCallback: NoteButtonsViewCallback) {
        callback = noteButtonsViewCallback
    }

    // Swallows clicks on the registry buttons container.
    private fun onEmptyClick(view: View) {}

    private fun onEditNoteClick(view: View) {
        callback.onEditRequested()
    }

    private fun onSaveNoteClick(view: View) {
        ToolTipPreferences().hideToolTip()
        callback.onSaveNoteRequested()
    }

    private fun onHideRegistryClick(view: View) {
        showDefaultButtons()
    }

    private fun onCancelClick(view: View) {
        callback.onDismissRequested()
    }

    private fun onNeverRegisterClick(view: View) {
        showRegistryButtons()
    }

    /**
     * Switches back to the default set before notifying the host, then sends show-default followed
     * by dismiss, in that order.
     */
    private fun onSaveButtonClick(view: View) {
        showDefaultButtons()
        callback.onShowDefaultRequested()
        callback.onDismissRequested()
    }

    /**
     * Same order as the save button: reset the buttons, report never-register, then request
     * dismissal.
     */
    private fun onRegisterNeverClick(view: View) {
        showDefaultButtons()
        callback.onNeverRegisterRequested()
        callback.onDismissRequested()
    }

    /**
     * Registry mode hides all three default views, so the hide-registry view is the way back to
     * defaults.
     */
    private fun showRegistryButtons() {
        neverRegisterButtons.show()
        hideRegistryButtons.show()
        neverRegister.hide()
        cancel.hide()
        saveNote.hide()
    }

    /**
     * cancel stays hidden here as well; only updateRegistryState can change its visibility.
     */
    private fun showDefaultButtons() {
        neverRegisterButtons.hide()
        hideRegistryButtons.hide()
        neverRegister.show()
        cancel.hide()
        saveNote.show()
    }

    fun hideNeverRegister() {
        neverRegister.hide()
    }

    /**
     * The two views get opposite flags: with isRegistered true, neverRegister receives true and
     * cancel receives false. The registry pair is hidden for either value.
     */
    fun updateRegistryState(isRegistered: Boolean) {
        neverRegister.setGone(isRegistered)
        cancel.setGone(!isRegistered)
        neverRegisterButtons.hide()
        hideRegistryButtons.hide()
    }
}
