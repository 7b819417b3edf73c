/*
 * Lets the user pick an API base URL and an update mode in two radio groups, both pre-checked from
 * LocalConfigRepository, and returns the choice through changeApi on save. The chosen URL lives in
 * the local apiUrl: config seeds it and the radio listener rewrites it. The update mode is read
 * from the prod mode button only at save time. The clear-data link closes this dialog and opens an
 * ActionDialog confirmation that runs clearDatabase on yes.
 */
package pl.galsadex.watch.dialog.apiservice

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import pl.galsadex.watch.R
import pl.galsadex.watch.settings.local.LocalConfigRepository
import pl.galsadex.watch.dialog.action.ActionDialog

class ApiServiceDialog {
    fun show(
        context: Context,
        changeApi: (url: String, changeUpdateMode: Boolean) -> Unit,
        clearDatabase: () -> Unit
    ) {
        val config = LocalConfigRepository()

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_api_service, null)
        val dialog = AlertDialog.Builder(context, R.style.AlertDialogStyle).setView(view).create()

        dialog.show()
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        val radioGroup = view.findViewById<RadioGroup>(R.id.group)
        var apiUrl = config.apiUrl
        // If the stored URL matches none of the three options, no button is checked. apiUrl then
        // keeps the stored value unless the user picks an option.
        when(apiUrl){
            "https://tracker.example" -> radioGroup.check(R.id.production)
            "https://devs.example" -> radioGroup.check(R.id.development)
            "https://release.example" -> radioGroup.check(R.id.release)
        }
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.production -> {
                    apiUrl = "https://tracker.example"
                }
                R.id.development -> {
                    apiUrl = "https://devs.example"
                }
                R.id.release -> {
                    apiUrl = "https://release.example"
                }
            }
        }

        val mode = view.findViewById<RadioGroup>(R.id.updateMode)
        // Any stored update mode other than "prod" checks the dev mode button.
        if (config.updateMode == "prod") {
            mode.check(R.id.prodMode)
        } else {
            mode.check(R.id.devMode)
        }

        // The button labels are set in code to the same URLs that the listener assigns, so each
        // label shows exactly what will be saved.
        view.findViewById<RadioButton>(R.id.production).text = "https://tracker.example"
        view.findViewById<RadioButton>(R.id.release).text = "https://release.example"
        view.findViewById<RadioButton>(R.id.development).text = "https://devs.example"

        val isProdVersion = view.findViewById<RadioButton>(R.id.prodMode)

        view.findViewById<TextView>(R.id.clearDatabase).setOnClickListener {
            dialog.dismiss()
            ActionDialog.show(context, R.string.attention, R.string.app_data_clear_question, R.string.yes, positiveAction = clearDatabase)
        }

        view.findViewById<TextView>(R.id.save).setOnClickListener {
            // The second argument is true only when the prod mode button is checked at the moment
            // of saving.
            changeApi.invoke(apiUrl, isProdVersion.isChecked)
            dialog.dismiss()
        }
    }
}
