/*
 * Shows a light/dark theme picker as an AlertDialog. The radio group starts on the current mode,
 * and a local flag follows the user's choice. Save passes that flag to changeTheme and then
 * dismisses; Cancel dismisses without calling it.
 */
package pl.galsadex.watch.theme.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import pl.galsadex.watch.R

class ThemeChangeDialog {
    fun show(context: Context, isDarkMode: Boolean, changeTheme: (Boolean) -> Unit) {
        val builder = AlertDialog.Builder(context, R.style.AlertDialogStyle)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_theme_change, null)
        builder.setView(view)
        val dialog = builder.create()
        dialog.show()
        // Sized after show(): the width fills the screen and the height wraps the content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val backgroundColor = ColorDrawable(Color.TRANSPARENT)
        val margin = 60
        // A transparent inset of 60 pixels on every side keeps the visible dialog inside that
        // margin of the full-width window.
        val inset = InsetDrawable(backgroundColor, margin)
        dialog.window?.setBackgroundDrawable(inset)
        val cancelButton = view.findViewById<TextView>(R.id.cancel)
        val saveButton = view.findViewById<TextView>(R.id.save)
        val group = view.findViewById<RadioGroup>(R.id.group)
        if (isDarkMode) group.check(R.id.dark) else group.check(R.id.light)
        // Saving without touching the group passes the initial mode unchanged to changeTheme.
        var changedMode = isDarkMode
        group.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.dark -> {
                    changedMode = true
                }
                R.id.light -> {
                    changedMode = false
                }
            }
        }
        cancelButton.setOnClickListener { dialog.dismiss() }
        saveButton.setOnClickListener {
            changeTheme.invoke(changedMode)
            dialog.dismiss()
        }
    }
}
