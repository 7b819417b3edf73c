/*
 * Edit text whose background changes between a bordered style when empty and a completed style
 * otherwise. It also passes each focus change to every listener added through
 * setOnFocusChangeListener.
 */
package pl.galsadex.watch.presentation.fragment.conversation

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import pl.galsadex.watch.R
import pl.galsadex.watch.utils.extensions.addAfterTextChangedListener

class ConversationInput @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    // Every registered focus listener is kept and notified, instead of only the last one.
    private val focusListeners: MutableSet<View.OnFocusChangeListener> = hashSetOf()

    init {
        // Goes through super because the override below only adds listeners to the set and never
        // installs one.
        super.setOnFocusChangeListener { v, hasFocus ->
            dispatchFocusChange(v, hasFocus)
        }
        addAfterTextChangedListener {
            // Checked after every text change: empty text gets the bordered background, and any
            // other text gets the completed one.
            val background = if (it.isEmpty()) ContextCompat.getDrawable(context, R.drawable.input_background_with_border) else ContextCompat.getDrawable(context, R.drawable.completed_input_background)
            setBackground(background)
        }
    }

    private fun dispatchFocusChange(v: View, hasFocus: Boolean) {
        for (listener in focusListeners) {
            listener.onFocusChange(v, hasFocus)
        }
    }

    override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener?) {
        // Null is ignored, so listeners can't be removed. Adding the same instance twice keeps one
        // entry, and HashSet gives no notification order.
        listener?.let { focusListeners.add(listener) }
    }

    override fun invalidateDrawable(drawable: Drawable) {
        super.invalidateDrawable(drawable)
    }
}
