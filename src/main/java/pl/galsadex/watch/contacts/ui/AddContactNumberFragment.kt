/*
 * Full-screen dialog where the user types a phone number. A valid number goes to ContactViewModel
 * for a status check, and a progress bar replaces the input meanwhile. The view model answers
 * through fetchResult, and a local flag ties that answer to this view's own submit. A registered
 * number shows an error; any other answer opens the dialer for the number and closes the dialog.
 * The host must be a NavigationActivity, which supplies the tab bar, the dialer and back handling.
 */
package pl.galsadex.watch.contacts.ui

import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import pl.galsadex.watch.R
import pl.galsadex.watch.notification2.MessageNotifier
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity
import pl.galsadex.watch.base.ui.BaseDialogFragment
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.observeData
import pl.galsadex.watch.utils.extensions.show

class AddContactNumberFragment : BaseDialogFragment() {
    private lateinit var activity: NavigationActivity
    private val contactViewModel by lazy { getViewModel(ContactViewModel::class.java) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast makes attaching to any host other than NavigationActivity throw
        // ClassCastException.
        this.activity = context as NavigationActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AlertDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_add_contact_number, container, false)
        val phoneNumberView = view.findViewById<EditText>(R.id.phoneNumberView)
        val phoneNumberContainer = view.findViewById<TextInputLayout>(R.id.phoneNumberContainer)
        val cancelView = view.findViewById<TextView>(R.id.cancel)
        val saveView = view.findViewById<TextView>(R.id.save)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        // True only between a submit from this view and the result that answers it.
        var awaitingResult = false
        // The empty listener makes the content container take its own taps.
        view.findViewById<LinearLayout>(R.id.container).setOnClickListener {  }
        cancelView.setOnClickListener {
            activity.hideBubbleTabBar()
            activity.onBackPressed()
        }
        saveView.setOnClickListener {
            val text = phoneNumberView.text.toString()
            // Patterns.PHONE accepts digits with separators and an optional leading plus, so "+48
            // 123 456 789" passes, while "abc" or an empty field fails and shows an error.
            if (isValidPhone(text)) {
                phoneNumberContainer.hide()
                progressBar.show()
                awaitingResult = true
                contactViewModel.fetchCallStatus(phoneNumber = text)
            } else {
                MessageNotifier().showError(activity, getString(R.string.wrong_phone_number))
            }
        }

        // LiveData also delivers its current value on subscription, so this runs once at start
        // with the initial unfetched result. Every delivery restores the input and hides progress
        // before the flag is checked.
        contactViewModel.fetchResult.observeData(viewLifecycleOwner, { result ->
            phoneNumberContainer.show()
            progressBar.hide()
            // A result with fetched false skips this block and leaves awaitingResult set.
            if (result.fetched && awaitingResult) {
                awaitingResult = false
                // Only a registered entity counts as an existing contact; a null entity or
                // registered false leads to the dialer.
                if (result.fetched && result.callEntity != null && result.callEntity?.registered == true) {
                    MessageNotifier().showError(activity, getString(R.string.contact_already_exist))
                } else {
                    // The number is read from the field again when the answer arrives, not taken
                    // from the submitted text.
                    val number = phoneNumberView.text.toString()
                    activity.openDialerForContact(number)
                    activity.onBackPressed()
                }
            }
        })
        return view
    }

    private fun isValidPhone(phone: String): Boolean {
        return Patterns.PHONE.matcher(phone).matches()
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen; this is done in onStart, once the dialog
        // and its window exist.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
