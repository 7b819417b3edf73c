/*
 * Checks whether a location fix is precise enough and logs the decision.
 */
package pl.galsadex.watch.utils.extensions

import android.location.Location
import timber.log.Timber

fun Location?.isLocationAccurate(minLocationAccuracy: Float): Boolean {
    Timber.i(
        "[LOCATION] Is valid: ${this?.latitude},${this?.longitude}" +
            " | Accuracy: ${this?.accuracy}" +
            " | Min location accuracy: $minLocationAccuracy" +
            " | Valid: ${this != null && this.accuracy <= minLocationAccuracy}"
    )
    // Accuracy is a radius in meters, so smaller is better. With a limit of 20, an accuracy of 12
    // passes, 25 fails, and a null location always fails.
    return this != null && this.accuracy <= minLocationAccuracy
}
