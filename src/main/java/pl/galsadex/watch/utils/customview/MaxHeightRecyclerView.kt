/*
 * A RecyclerView whose height spec is rewritten before measuring so it never exceeds a third of
 * the display height, read afresh on each measure.
 */
package pl.galsadex.watch.utils.customview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

class MaxHeightRecyclerView : RecyclerView {

    /**
     * The only constructor needs a non-null AttributeSet, so the view is built from XML layouts.
     */
    constructor(
        context: Context,
        attributeSet: AttributeSet
    ) : super(context, attributeSet)


    private fun getScreenHeight(): Int {
        return resources
            .getDisplayMetrics().heightPixels
    }

    // Caps the height at a third of the screen
    override fun onMeasure(
        widthSpec: Int,
        heightSpec: Int
    ) {
        super.onMeasure(
            widthSpec,
            when (MeasureSpec.getMode(heightSpec)) {
                // Example with a 2400-pixel screen: AT_MOST 1000 becomes AT_MOST 800, UNSPECIFIED
                // becomes AT_MOST 800, and EXACTLY 600 stays EXACTLY 600.
                MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(
                    min(
                        MeasureSpec.getSize(heightSpec),
                        getScreenHeight() / 3
                    ), MeasureSpec.AT_MOST
                )
                MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(
                    getScreenHeight() / 3, MeasureSpec.AT_MOST
                )
                MeasureSpec.EXACTLY -> MeasureSpec.makeMeasureSpec(
                    min(
                        getScreenHeight() / 3,
                        MeasureSpec.getSize(heightSpec)
                    ), MeasureSpec.EXACTLY
                )
                else -> 0
            }
        )
    }
}
