package pl.galsadex.watch.utils.animation

import android.view.View

/**
 * Small view animations shared by the overlay screens.
 */
object ViewAnimator {

    /**
     * Turns the view (an expand arrow) by 180°, so each call flips it.
     */
    fun rotateHalfTurn(view: View) {
        view.animate()
            .rotationBy(180f)
            .setDuration(250)
            .start()
    }
}
