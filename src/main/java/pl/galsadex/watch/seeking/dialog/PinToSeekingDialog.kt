/*
 * Shows a dialog for picking seekers from a searchable list and collects the picked ones for the
 * callback given to setSeekers. setSeekers stores that callback, seeds the selection from each
 * seeker's selected flag and fills the adapter. show inflates the view, wires cancel, save, search
 * and help, and launches the debounced search in the given scope. updateSeekers takes search
 * results, merges their selection and refreshes the list. setSeekers must run before save is
 * tapped, because setResults is lateinit; the adapter is built by whichever of setSeekers or show
 * runs first.
 */
package pl.galsadex.watch.seeking.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import timber.log.Timber

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.seeker.Seeker
import pl.galsadex.watch.presentation.activity.conversation.active.ActiveConversationDetailsActivity
import pl.galsadex.watch.dialog.action.ActionDialog
import pl.galsadex.watch.seeking.list.SeekerAdapter
import pl.galsadex.watch.utils.customview.OverlayLayoutFactory
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.setVisible
import pl.galsadex.watch.utils.extensions.show
import pl.galsadex.watch.utils.extensions.textChangesFlow

class PinToSeekingDialog {

    /**
     * Selection kept across searches and matched by id, so the same seeker reported by several
     * result lists is stored once.
     */
    private val selectedSeekers = ArrayList<Seeker>()

    private lateinit var setResults: (List<Seeker>) -> Unit
    private lateinit var adapter: SeekerAdapter

    private lateinit var view: View

    private var dialog: AlertDialog? = null

    private fun hideKeyboard(context: Context?, view: View?) {
        val imm: InputMethodManager? =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Syncs one seeker's selected flag into selectedSeekers by id. An unselected seeker removes
     * any stored entry with that id. A selected one is added only when no entry with that id
     * exists, so selecting seeker 7 twice keeps one entry. The adapter's click callback and both
     * data setters go through here.
     */
    private fun selectItem(seeker: Seeker) {
        val alreadySelected = selectedSeekers.firstOrNull { it.id == seeker.id }
        if (!seeker.selected) {
            if (alreadySelected != null) {
                Timber.d("Remove seeker: ${seeker.id}")
                selectedSeekers.remove(alreadySelected)
            }
        } else if (seeker.selected && alreadySelected == null) {
            Timber.d("Add seeker: ${seeker.id}")
            selectedSeekers.add(seeker)
        }
    }

    fun setSeekers(context: Context, data: List<Seeker>, result: (List<Seeker>) -> Unit) {
        setResults = result
        // The adapter may be built here before show runs; show reuses it rather than
        // replacing it.
        if (!this::adapter.isInitialized) {
            adapter = SeekerAdapter(context) { selectItem(it) }
        }
        data.forEach {
            selectItem(it)
        }
        adapter.setData(data)
    }

    fun show(
        context: Context,
        onDialogDismiss: () -> Unit,
        searchBy: (String) -> Unit,
        restoreDefault: () -> Unit,
        scope: CoroutineScope
    ) {

        val inflater = LayoutInflater.from(context)
        // Each show call inflates a fresh view, and the view field then points at it, so
        // updateSeekers always writes to the latest dialog.
        view = inflater.inflate(R.layout.dialog_pin_to_seeking, null)
        val dialogBuilder = AlertDialog.Builder(context).setView(view)
        val alertDialog: AlertDialog = dialogBuilder.create()
        dialog = alertDialog

        // Overlay window attributes are applied only when shown from that activity; the layout
        // call below then still sets full width and wrapped height.
        if (context is ActiveConversationDetailsActivity) {
            val fullscreenAttributes = OverlayLayoutFactory.getOverlayAttributes(context)
            alertDialog.window?.attributes = fullscreenAttributes
        }
        alertDialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.setCancelable(true)

        val matchedSeekers = view.findViewById<RecyclerView>(R.id.seeking)
        if (!this::adapter.isInitialized) {
            adapter = SeekerAdapter(context) { selectItem(it) }
        }
        matchedSeekers.adapter = adapter

        view.findViewById<TextView>(R.id.cancel).setOnClickListener {
            onDialogDismiss()
            alertDialog.dismiss()
        }

        view.findViewById<TextView>(R.id.save).setOnClickListener {
            Timber.d("seekers: selected size: ${selectedSeekers.size}")
            // selectedSeekers is passed as the same list object this dialog keeps editing.
            setResults(selectedSeekers)
            onDialogDismiss()
            alertDialog.dismiss()
        }

        // Searching starts at three characters; shorter input restores the default list
        val searchJob = view.findViewById<EditText>(R.id.search)
            .textChangesFlow()
            .debounce(500)
            .onEach {
                // Input shorter than three characters restores the default list. For example,
                // after a 500 ms pause on "ab" the info icon shows, while on "abc" searchBy runs
                // and the progress bar stays visible until updateSeekers hides it.
                if (it != null && it.length >= 3) {
                    searchBy(it.toString())
                    view.findViewById<ProgressBar>(R.id.progressBar).show()
                    view.findViewById<TextView>(R.id.noSearchResults).hide()
                    view.findViewById<View>(R.id.infoIcon).hide()
                } else {
                    restoreDefault()
                    view.findViewById<View>(R.id.infoIcon).show()
                }
            }
            .launchIn(scope)

        alertDialog.setOnDismissListener {
            // Stops the search collection so keystroke handling does not outlive the dialog in a
            // longer-lived scope.
            searchJob.cancel()
            hideKeyboard(context, view)
        }

        view.findViewById<View>(R.id.infoIcon).setOnClickListener {
            ActionDialog.show(
                context,
                R.string.help,
                R.string.seekers_search_help_message,
                R.string.ok,
                positiveAction = {},
                cancelable = false
            )
        }

        alertDialog.show()
    }

    fun updateSeekers(seekers: List<Seeker>) {
        // Results arriving before show has inflated the view are dropped, selection
        // included.
        if (this::view.isInitialized) {
            seekers.forEach {
                selectItem(it)
            }
            view.findViewById<ProgressBar>(R.id.progressBar).hide()
            // The no-results text shows only for an empty list while the query has at least three
            // characters, so an empty default list stays silent.
            view.findViewById<TextView>(R.id.noSearchResults).setVisible(
                seekers.isEmpty() && view.findViewById<EditText>(R.id.search).text.length >= 3
            )
            adapter.setData(seekers)
        }
    }

    fun dismissDialog() {
        // Does nothing before the first show, since dialog is null until then.
        dialog?.dismiss()
    }
}
