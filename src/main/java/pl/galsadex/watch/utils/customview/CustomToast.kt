package pl.galsadex.watch.utils.customview

import android.content.Context
import android.widget.Toast

/**
 * A short toast with the message.
 */
object CustomToast {
    fun show(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
