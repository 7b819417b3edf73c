/*
 * Shows the activity_unpaid_app screen. The only way out is its close button, because the
 * back-press override does nothing.
 */
package pl.galsadex.watch.presentation.activity.unpaid_app

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import pl.galsadex.watch.R

class UnpaidAppActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unpaid_app)

        findViewById<TextView>(R.id.closeButton).setOnClickListener { this.onCloseClicked(it) }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        /* nothing - user has to press close button */
    }

    /**
     * The clicked view is unused. Closing only finishes this activity and sets no result.
     */
    private fun onCloseClicked(view: View) {
        finish()
    }
}
