package pl.galsadex.watch.utils.validation

import android.util.Patterns

object EmailValidator {
    /**
     * Android's own e-mail address pattern; an empty text is not valid.
     */
    fun isValid(email: CharSequence): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
