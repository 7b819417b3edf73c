/*
 * Starts the update screen with the given code in the "CODE" extra. FLAG_ACTIVITY_NEW_TASK lets
 * the start work from a non-activity context, such as a service or application context.
 */
package pl.galsadex.watch.usecase.openupdate

import android.content.Context
import android.content.Intent
import pl.galsadex.watch.presentation.activity.applicationupdate.ApplicationUpdateActivity
import timber.log.Timber

class OpenUpdateActivityUseCase {
    fun open(code: String, context: Context) {
        Timber.d("OpenUpdateActivityUseCase open with code: %s", code)
        val intent = Intent(context, ApplicationUpdateActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("CODE", code)
        context.startActivity(intent)
    }
}
