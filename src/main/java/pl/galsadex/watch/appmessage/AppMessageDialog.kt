/*
 * Shows a short colored message in a dialog at the bottom of the screen, then slides it away and
 * dismisses itself. The companion's show packs the type and text into the fragment arguments.
 * onCreateView reads them, picks a background, plays the slide-in animation and hands an
 * AutoDismissAction to DelayedActions.runDelayed with 2500. That action runs the exit animation,
 * and the animation's end listener dismisses the dialog.
 */
package pl.galsadex.watch.appmessage

import android.animation.Animator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import pl.galsadex.watch.R
import pl.galsadex.watch.utils.extensions.DelayedActions

class AppMessageDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppMessageDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val dialogLayoutParams = dialog?.window?.attributes
        // The window attributes are copied, given bottom-centered gravity and assigned back so the
        // window applies them.
        dialogLayoutParams?.gravity = Gravity.BOTTOM or Gravity.CENTER
        dialog?.window?.attributes = dialogLayoutParams

        val view = inflater.inflate(R.layout.fragment_app_message, container, false)

        val messageView = view.findViewById<TextView>(R.id.message)
        // Any other type, or a missing one, keeps the layout's own background.
        when (arguments?.get("type")) {
            "success" -> messageView.setBackgroundResource(R.drawable.app_message_green)
            "error" -> messageView.setBackgroundResource(R.drawable.app_message_red)
            "warning" -> messageView.setBackgroundResource(R.drawable.app_message_orange)
        }
        messageView.text = arguments?.getString("message")
        animateMessage(messageView, true)
        // hides the message after a short delay
        val autoDismissTask = AutoDismissAction(messageView)
        DelayedActions.runDelayed(2500, autoDismissTask)

        return view
    }

    override fun onStart() {
        super.onStart()
        // Set when the dialog starts so the window spans the full width and is only as tall as the
        // message.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun animateMessage(messageView: View, show: Boolean) {
        if (show) {
            messageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in))
        } else {
            // Slides the view right by its own width while fading out over 150; a 1080-pixel-wide
            // message ends 1080 pixels to the right and fully transparent.
            messageView.animate()
                    .translationX(messageView.width.toFloat())
                    .alpha(0f)
                    .setDuration(150)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animator: Animator) {}
                        override fun onAnimationEnd(animator: Animator) {
                            // Any exception thrown while dismissing is only logged, so it never
                            // leaves the animation callback.
                            try {
                                this@AppMessageDialog.dismissAllowingStateLoss()
                            } catch (e: Exception) {
                                timber.log.Timber.e("dismissing app message dialog error: %s", e.message)
                            }
                        }

                        override fun onAnimationCancel(animator: Animator) {}
                        override fun onAnimationStart(animator: Animator) {}
                    }).start()
        }
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        /**
         * @param message - message, that will be displayed
         * @param type - can be "success", "error", "warning"
         */
        fun show(activity: AppCompatActivity, type: String, message: String) {
            // Only an IllegalStateException from building or showing the dialog is caught and
            // logged; other exceptions reach the caller.
            try {
                timber.log.Timber.d("Show message: %s", message)
                val dialog = AppMessageDialog()
                val args = Bundle()
                args.putString("type", type)
                args.putString("message", message)
                dialog.arguments = args
                // The class name is used as the fragment tag.
                dialog.show(activity.supportFragmentManager, dialog.javaClass.name)
            } catch (e: IllegalStateException) {
                timber.log.Timber.e("Exception $e")
            }
        }
    }

    /**
     * Declared inner so it can call the enclosing dialog's animateMessage. Implementing () -> Unit
     * lets it be passed wherever a plain function is expected.
     */
    inner class AutoDismissAction(private val messageView: TextView) : () -> Unit {

        override fun invoke() {
            hideWithAnimation()
        }

        fun hideWithAnimation() {
            animateMessage(messageView, false)
        }
    }
}
