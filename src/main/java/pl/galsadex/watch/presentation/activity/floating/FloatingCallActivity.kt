/*
 * Shows the call details as a separate overlay window that the user drags up and down, and leaves
 * to subclasses what a drag toward the bottom, a drag back, the end of a drag and a tap on the
 * expand control should do. onCreate inflates the layout and adds it to the WindowManager. It then
 * gives the details container and the expand view a touch listener that shares one
 * GestureDetector, looks up the three fragments and reads the screen size. The touch listener and
 * resizeFloatingView both change the same layoutParams and push them to the window manager.
 * removeFloatingView takes the window down again.
 */
package pl.galsadex.watch.presentation.activity.floating

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import pl.galsadex.watch.R
import pl.galsadex.watch.presentation.activity.BaseThemedActivity
import pl.galsadex.watch.presentation.fragment.calldetails.CallDetailsFragment
import pl.galsadex.watch.presentation.fragment.callnote.CallNoteFragment
import pl.galsadex.watch.presentation.fragment.callnotebuttons.CallNoteButtonsFragment
import pl.galsadex.watch.utils.WindowFlags
import pl.galsadex.watch.utils.customview.OverlayLayoutFactory
import pl.galsadex.watch.utils.geometry.ScreenInfo

@SuppressLint("Registered")
abstract class FloatingCallActivity : BaseThemedActivity() {

    /**
     * Filled in onCreate, and only this class can change it; subclasses can read it.
     */
    protected var screenWidth: Int = 0
        private set
    /**
     * Used by the drag listener to turn a touch's raw Y into a share of the screen height; it is
     * zero until onCreate has run.
     */
    private var screenHeight: Int = 0
    /**
     * Keeps the flags the factory produced, captured before resizeFloatingView changes
     * focusability.
     */
    private var originalFlags: Int = 0

    /**
     * floatingView is lateinit, so calling this before onCreate throws
     * UninitializedPropertyAccessException.
     */
    fun getFloatingView(): View {
        return floatingView
    }

    private lateinit var windowManager: WindowManager
    /**
     * Shared with DragTouchListener, which rewrites y, and with resizeFloatingView, which rewrites
     * width and flags.
     */
    private lateinit var layoutParams: WindowManager.LayoutParams
    private lateinit var floatingView: View

    lateinit var callDetailsFragment: CallDetailsFragment
    lateinit var buttonsFragment: CallNoteButtonsFragment
    lateinit var callNoteFragment: CallNoteFragment

    private fun attachDragListener(view: View, detector: GestureDetector, layout: LinearLayout) {
        view.setOnTouchListener(DragTouchListener(view, detector, this, layout))
    }

    /**
     * Every view gets the same GestureDetector, so tap detection state is shared between them.
     */
    private fun attachDragListeners(layout: LinearLayout, vararg views: View) {
        val detector = GestureDetector(this, TapGestureListener())
        views.forEach { attachDragListener(it, detector, layout) }
    }

    private fun addFloatingView() {
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        layoutParams = OverlayLayoutFactory.createWindowParams(this)
        originalFlags = layoutParams.flags
        timber.log.Timber.e("start params.flags %s", layoutParams.flags)
        // Anchors the window to the end edge horizontally; dragging changes only y.
        layoutParams.gravity = Gravity.END

        // If addView rejects the params, the error is only logged, and the activity carries on
        // without the overlay attached.
        try {
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            window.attributes = layoutParams
            // Hides the status and navigation bars in sticky immersive mode, and is set before the
            // view is attached.
            floatingView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            windowManager.addView(floatingView, layoutParams)
        } catch (error: IllegalArgumentException) {
            timber.log.Timber.e("Floating view error while adding view to WindowManager: %s", error.message)
        }
    }

    protected abstract fun onDragDismiss()
    protected abstract fun onDragRestore()
    protected abstract fun onExpandClicked()
    protected abstract fun onDragEnded()

    /**
     * The view must be inflated before addFloatingView, which attaches it. The drag LinearLayout
     * is the view whose layout is updated, while the touches are taken from the container and the
     * expand view.
     */
    private fun setupFloatingView() {
        timber.log.Timber.d("Set floating view.")
        val layoutInflater = LayoutInflater.from(this)
        floatingView = layoutInflater.inflate(R.layout.activity_floating_call_details, null)
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        addFloatingView()
        val drag = floatingView.findViewById<LinearLayout>(R.id.drag)
        val views = arrayOf(
            floatingView.findViewById<View>(R.id.callDetailsContainer),
            floatingView.findViewById(R.id.expand)
        )
        attachDragListeners(drag, *views)
    }

    /**
     * Needs onCreate to have run. Clearing FLAG_NOT_FOCUSABLE lets the window take focus, for
     * example for keyboard input, and false sets the flag again through WindowFlags.
     */
    fun resizeFloatingView(width: Int, focusable: Boolean) {
        layoutParams.width = width
        if (focusable) {
            layoutParams.flags = WindowFlags.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, layoutParams
            )
        } else {
            layoutParams.flags = WindowFlags.updateFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                layoutParams
            )
        }
        getWindowManager().updateViewLayout(floatingView, layoutParams)
    }

    /**
     * The fragment lookups and casts come after setupFloatingView; a cast fails if no fragment
     * with that id is found.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFloatingView()
        callDetailsFragment =
            supportFragmentManager.findFragmentById(R.id.callDetailsFragment) as CallDetailsFragment
        buttonsFragment =
            supportFragmentManager.findFragmentById(R.id.callNoteButtonsFragment) as CallNoteButtonsFragment
        callNoteFragment =
            supportFragmentManager.findFragmentById(R.id.callNoteFragment) as CallNoteFragment
        screenWidth = ScreenInfo.from(this).width
        screenHeight = ScreenInfo.from(this).height
        timber.log.Timber.d("Created floating activity")
    }

    /**
     * The isInitialized checks make this do nothing when setup never ran; removeViewImmediate
     * detaches the view synchronously.
     */
    fun removeFloatingView() {
        if (::windowManager.isInitialized && ::floatingView.isInitialized) {
            timber.log.Timber.d("Remove floating view from WindowManager.")
            windowManager.removeViewImmediate(floatingView)
        }
    }

    /**
     * Moves the overlay vertically by the finger's travel since ACTION_DOWN, and reports taps on
     * the expand view.
     */
    class DragTouchListener internal constructor(
        private val view: View,
        private val detector: GestureDetector,
        private val activity: FloatingCallActivity,
        private val layout: LinearLayout
    ) : View.OnTouchListener {
        /**
         * The window's y and the finger's raw Y when the touch started; every move is measured
         * against them.
         */
        private var startY: Int = 0
        private var startRawY: Float = 0.toFloat()

        override fun onTouch(other: View, event: MotionEvent): Boolean {
            // Only the expand view consults the detector. A completed single tap makes it return
            // true, so the tap opens the expanded view and is not treated as a drag.
            if (view.id == R.id.expand && detector.onTouchEvent(event)) {
                activity.onExpandClicked()
                return true
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startY = activity.layoutParams.y
                    startRawY = event.rawY; return true
                }
                MotionEvent.ACTION_MOVE -> {
                    // For example, y 200 at a down at rawY 500 and a move to rawY 650 gives y =
                    // 350.
                    activity.layoutParams.y = startY + (event.rawY - startRawY).toInt()
                    val LAYOUT_PROGRESS_MAX = 100

                    // Touch position as a percentage of the screen height
                    val threshold = LAYOUT_PROGRESS_MAX * (event.rawY / activity.screenHeight)

                    try {
                        if (threshold >= 90f) {
                            activity.onDragDismiss()
                        } else {
                            activity.onDragRestore()
                        }
                        // Any failure here is logged, and the event is still consumed, so the drag
                        // continues.
                        activity.windowManager.updateViewLayout(
                            layout, activity.layoutParams
                        )
                    } catch (error: Exception) {
                        timber.log.Timber.e("Floating view error while updating layout position: %s", error.message)
                    }
                    return true
                }
                // Other actions, such as ACTION_CANCEL, fall through and are consumed without
                // calling onDragEnded.
                MotionEvent.ACTION_UP -> {
                    activity.onDragEnded()
                    return true
                }
            }
            return true
        }

    }

}
