/*
 * Shows messages to the user. The three dialog methods differ only in the type string they pass to
 * AppMessageDialog along with the given activity. Both toast methods use the context injected at
 * construction, so they need no activity from the caller.
 */
package pl.galsadex.watch.notification2

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.appmessage.AppMessageDialog
import pl.galsadex.watch.utils.customview.CustomToast

class MessageNotifier {
    @Inject
    lateinit var context: Context

    init{
        GalsadexApplication.component.inject(this)
    }

    fun showError(activity: AppCompatActivity, message: String){
        AppMessageDialog.show(activity, "error", message)
    }

    fun showSuccess(activity: AppCompatActivity, message: String) {
        AppMessageDialog.show(activity, "success", message)
    }

    fun showWarning(activity: AppCompatActivity, message: String) {
        AppMessageDialog.show(activity, "warning", message)
    }

    fun showToast(message: String) {
        // Duration 1 is the value of Toast.LENGTH_LONG.
        Toast.makeText(context, message, 1).show()
    }

    fun showCustomToast(message: String) {
        CustomToast.show(context, message)
    }
}
