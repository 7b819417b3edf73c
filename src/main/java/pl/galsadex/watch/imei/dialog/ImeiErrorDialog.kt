/*
 * Builds a non-cancellable dialog that shows a message picked by Android version together with the
 * id from DeviceIdProvider. The copy icon copies that id to the clipboard, shows a toast and then
 * opens a share chooser with the same text. createDialog shows the dialog itself before returning
 * it, and only then sets the window's size and background, so callers get a dialog that is already
 * on screen.
 */
package pl.galsadex.watch.imei.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import pl.galsadex.watch.R
import pl.galsadex.watch.deviceid.DeviceIdProvider
import pl.galsadex.watch.notification2.MessageNotifier

class ImeiErrorDialog {

    fun createDialog(context: Context, message_q: String, message_below_q: String): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_imei_error, null)

        val dialog = AlertDialog.Builder(context, R.style.AlertDialogStyle)
            .setView(view)
            .create()

        // The window width is set after show() because the dialog's window layout is applied when
        // it is shown, and an earlier setLayout call could be replaced by it.
        dialog.show()

        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        val backgroundColor = Color.TRANSPARENT
        val backgroundDrawable = ColorDrawable(backgroundColor)
        val insetValue = 60
        // A transparent drawable inset by 60 pixels on every side leaves a clear margin, so the
        // full-width window's content does not reach the screen edges.
        val insetDrawable = InsetDrawable(backgroundDrawable, insetValue)

        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(insetDrawable)

        val message = view.findViewById<TextView>(R.id.message)
        // Devices below Android 10 (API 29, Q) get message_below_q; Q and later get message_q.
        message.text = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) message_below_q else message_q

        val imei = view.findViewById<TextView>(R.id.imei)
        imei.text = DeviceIdProvider().getDeviceId()

        view.findViewById<TextView>(R.id.closeDialog).setOnClickListener {
            dialog.dismiss()
        }

        view.findViewById<ImageView>(R.id.copy).setOnClickListener { view ->

            // The device id is read again at the moment of copying
            val deviceId = DeviceIdProvider().getDeviceId()

            copyToClipboard(context, deviceId)

            val messageNotifier = MessageNotifier()

            messageNotifier.showToast(context.getString(R.string.copied_to_clipboard))

            // The share chooser opens right after the toast, so one tap on the copy icon both
            // copies and offers to send the id as plain text.
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, deviceId)
            sendIntent.type = "text/plain"
            context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_imei)))
        }
        return dialog
    }

    /**
     * Replaces the clipboard's primary clip with a plain-text clip holding the given text under a
     * fixed label.
     */
    private fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied Text", text)
        clipboard.setPrimaryClip(clip)
    }

}
