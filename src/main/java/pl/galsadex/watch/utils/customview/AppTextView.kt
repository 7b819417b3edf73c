/*
 * Text view that applies the ForceDarkAllowedFalse style as its text appearance when built, using
 * the API 23 resource-only overload or the older context one; a null context throws.
 */
package pl.galsadex.watch.utils.customview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import pl.galsadex.watch.R

open class AppTextView(context: Context?, attrs: AttributeSet?) : AppCompatTextView(context!!, attrs) {

    init {
        applyTextAppearance()
    }

    private fun applyTextAppearance() {
        if (Build.VERSION.SDK_INT >= 23) {
            setTextAppearance(R.style.ForceDarkAllowedFalse)
        } else {
            setTextAppearance(context, R.style.ForceDarkAllowedFalse)
        }
    }
}
