package pl.galsadex.watch.presentation.activity.applicationupdate

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import pl.galsadex.watch.R
import pl.galsadex.watch.presentation.activity.BaseThemedActivity

/**
 * Opened by OpenUpdateActivityUseCase with the server's version-mismatch code (extra "CODE"):
 * downloads the new APK and opens the installer for it.
 */
class ApplicationUpdateActivity : BaseThemedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val message = TextView(this)
        message.gravity = Gravity.CENTER
        message.setText(R.string.downloading)
        setContentView(message)

        val viewModel = obtainViewModel(ApplicationUpdateViewModel::class.java)
        viewModel.getInstallerOpened().observe(this) { finish() }
        viewModel.getUpdateError().observe(this) { message.setText(R.string.error) }
        // A recreated screen keeps its view model, whose download is already running.
        if (savedInstanceState == null) viewModel.update(intent.getStringExtra("CODE").orEmpty())
    }
}
