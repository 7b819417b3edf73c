/*
 * Full-screen dialog offering two ways to add contacts: migrating the phone's contact list or
 * creating a single contact. Either choice presses back on the host, hides the tab bar and then
 * asks the host NavigationActivity to open the matching screen. The close icon does only the first
 * two steps, in the same order.
 */
package pl.galsadex.watch.contacts.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.Screen
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity
import pl.galsadex.watch.base.ui.BaseDialogFragment

class CreateContactQuestionDialog : BaseDialogFragment() {
    private lateinit var activity: NavigationActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a NavigationActivity; any other host makes the cast throw.
        this.activity = context as NavigationActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AlertDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_create_contact_question, container, false)
        // The empty listener makes the container take its own taps.
        view.findViewById<LinearLayout>(R.id.container).setOnClickListener {  }
        view.findViewById<TextView>(R.id.migrate_contact_list).setOnClickListener {
            navigateTo(Screen.MIGRATE_PHONE_CONTACT_LIST)
        }
        view.findViewById<TextView>(R.id.createContact).setOnClickListener {
            navigateTo(Screen.CREATE_CONTACT)
        }
        view.findViewById<ImageView>(R.id.close).setOnClickListener {
            activity.onBackPressed()
            activity.hideBubbleTabBar()
        }
        return view
    }

    private fun navigateTo(screen: Screen) {
        // Back handling runs before navigation, so the new screen is requested only after this
        // dialog has been backed out of.
        activity.onBackPressed()
        activity.hideBubbleTabBar()
        activity.navigateTo(screen)
    }

    override fun onStart() {
        super.onStart()
        // Fills the whole screen with the dialog window once the window exists.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
