/*
 * Shows a dialog with one text field for a phone number and returns it as a Contact with only
 * phoneNumber set. Cancel just dismisses. Save passes the typed text to setResult and then
 * dismisses, but does nothing while the field is empty.
 */
package pl.galsadex.watch.dialog.phone

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.contact.Contact

class PhoneNumberDialog {
    fun show(
        context: Context,
        setResult: (contact: Contact) -> Unit
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_type_phone_on_black_list, null)
        val dialog = AlertDialog.Builder(context, R.style.AlertDialogStyle).setView(view).create()
        dialog.show()
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // A transparent background inset by 60 pixels on each side gives the full-width window a
        // margin.
        val backDrop = ColorDrawable(Color.TRANSPARENT)
        val inset = InsetDrawable(backDrop, 60)
        dialog.window?.setBackgroundDrawable(inset)
        val phoneNumberView = view.findViewById<EditText>(R.id.phoneNumberView)
        val cancelView = view.findViewById<TextView>(R.id.cancel)
        val saveView = view.findViewById<TextView>(R.id.save)
        cancelView.setOnClickListener {
            dialog.dismiss()
        }
        saveView.setOnClickListener {
            // The text is passed as typed, with no trimming or format check, so input made only of
            // whitespace still counts as non-empty.
            if (phoneNumberView.text?.isNotEmpty() == true) {
                setResult.invoke(
                    Contact(
                        phoneNumber = phoneNumberView.text.toString()
                    )
                )
                dialog.dismiss()
            }
        }
    }
}
