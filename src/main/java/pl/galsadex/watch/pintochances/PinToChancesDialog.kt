/*
 * Runs a dialog where the user ticks chances, searches for more, and hands the ticked ones back to
 * the caller. setChances stores the result callback, creates the adapter if needed and seeds the
 * selection from each chance's selected flag. show inflates and displays the dialog, and sends
 * debounced search text to the caller's searchBy or restoreDefault. The caller answers a search by
 * calling updateResults, which refreshes the list and merges selections. setChances must run
 * before Save is pressed, because Save invokes the lateinit setResults, and selectedChances is
 * never cleared, so it carries over between uses of one instance.
 */
package pl.galsadex.watch.pintochances

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber
import kotlin.reflect.KFunction0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.debounce
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.chance.Chance
import pl.galsadex.watch.presentation.activity.conversation.active.ActiveConversationDetailsActivity
import pl.galsadex.watch.dialog.action.ActionDialog
import pl.galsadex.watch.pintochance.ui.PinToChanceAdapter
import pl.galsadex.watch.utils.customview.OverlayLayoutFactory
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.setVisible
import pl.galsadex.watch.utils.extensions.show
import pl.galsadex.watch.utils.extensions.textChangesFlow

class PinToChancesDialog {

    private lateinit var dialog: AlertDialog
    private lateinit var adapter: PinToChanceAdapter
    private lateinit var view: View

    /**
     * Entries are matched by id, so a chance stays selected even after it drops out of the search
     * results currently shown.
     */
    private val selectedChances: MutableList<Chance> = mutableListOf()

    private lateinit var setResults: (List<Chance>) -> Unit

    fun setChances(context: AppCompatActivity, data: List<Chance>, setResults: (List<Chance>) -> Unit) {
        // Empties a list that already exists before the selection is reseeded, so the old items
        // are not shown while the new data is being applied.
        if (::adapter.isInitialized) adapter.setData(listOf())
        this.setResults = setResults
        if (!::adapter.isInitialized) {
            // The adapter receives selectItem as its callback, which is how its item changes can
            // reach selectedChances.
            adapter = PinToChanceAdapter(context, ::selectItem)
        }
        data.forEach { selectItem(it) }

        adapter.setData(data)
    }

    // Keeps the selection list in sync with the item's selected flag
    private fun selectItem(item: Chance) {
        // Matching is by id rather than equality, so a copy carrying a different flag still finds
        // the stored entry: if id 7 is stored and a result with id 7 arrives unselected, it is
        // removed.
        val existingItem = selectedChances.find { it.id == item.id }
        if (item.selected.not())  {
            if (existingItem != null) {
                Timber.d("Remove chance: ${item.id}")
                selectedChances.remove(existingItem)
            }
        } else if (item.selected && existingItem == null) {
            Timber.d("Add chance: ${item.id}")
            selectedChances.add(item)
        }
    }

    fun show(context: AppCompatActivity, onDialogDismiss: KFunction0<Unit>, searchBy: (String) -> Unit, restoreDefault : () -> Unit, scope: CoroutineScope) {
        val inflater = LayoutInflater.from(context)
        view = inflater.inflate(R.layout.dialog_pin_to_chances, null)
        val builder = AlertDialog.Builder(context)
        dialog = builder.setView(view).create()
        // Only this activity gets the overlay window attributes; other hosts keep the default
        // dialog window.
        if (context is ActiveConversationDetailsActivity) {
            dialog.window?.attributes = OverlayLayoutFactory.create(context)
        }
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        val seekingRecycler: RecyclerView = view.findViewById(R.id.seeking)
        // show may run before setChances, so either one can create the adapter, and whichever runs
        // first does so.
        if (!::adapter.isInitialized) {
            adapter = PinToChanceAdapter(context, ::selectItem)
        }
        seekingRecycler.adapter = adapter
        view.findViewById<TextView>(R.id.cancel).setOnClickListener { v -> onCancelClick(onDialogDismiss, v) }
        view.findViewById<TextView>(R.id.save).setOnClickListener { v -> onSaveClick(onDialogDismiss, v) }
        // Searches only once at least 3 characters are typed, otherwise restores the default list
        val searchJob = view.findViewById<EditText>(R.id.search).textChangesFlow().debounce(500L).onEach { text ->
            if (text == null || text.length < 3) {
                restoreDefault()
                view.findViewById<View>(R.id.infoIcon).show()
            } else {
                searchBy(text.toString())
                view.findViewById<View>(R.id.progressBar).show()
                view.findViewById<View>(R.id.noSearchResults).hide()
                view.findViewById<View>(R.id.infoIcon).hide()
            }
        }.launchIn(scope)
        // Cancelling the collector stops search callbacks once the dialog is gone, then the
        // keyboard is hidden.
        dialog.setOnDismissListener { d ->
            searchJob.cancel()
            onDialogDismissed(context, d)
        }
        view.findViewById<View>(R.id.infoIcon).setOnClickListener { v -> onInfoClick(context, v) }
        dialog.show()
    }

    private fun onCancelClick(onDialogClose: KFunction0<Unit>, v: View?) {
        onDialogClose()
        dialog.dismiss()
    }

    private fun onSaveClick(onDialogClose: KFunction0<Unit>, v: View?) {
        Timber.d("chances: selected size: ${selectedChances.size}")
        // The callback gets the mutable list itself, so selections made later still change what
        // the caller holds.
        setResults(selectedChances)
        onDialogClose()
        dialog.dismiss()
    }

    fun dismiss() {
        // Does nothing when show has never run.
        if (::dialog.isInitialized) {
            dialog.dismiss()
        }
    }

    private fun onDialogDismissed(context: Context, d: DialogInterface) {
        hideKeyboard(context, view)
    }

    private fun onInfoClick(context: Context, v: View?) {
        ActionDialog.show(context,
            R.string.help,
            R.string.chance_search_help_message,
            R.string.ok,
            positiveAction = {},
            cancelable = false)
    }

    fun updateResults(chances: List<Chance>) {
        // Results that arrive before show has inflated the view are dropped entirely, including
        // their selection flags.
        if (::view.isInitialized) {
            chances.forEach { selectItem(it) }
            view.findViewById<View>(R.id.progressBar).hide()
            // The empty-results notice uses the same 3-character threshold as the search in show,
            // so an empty default list shows no notice.
            val isNoResults = chances.isEmpty() && view.findViewById<EditText>(R.id.search).text.length >= 3
            view.findViewById<View>(R.id.noSearchResults).setVisible(isNoResults)
            adapter.setData(chances)
        }
    }

    /**
     * Passing 0 means no extra hide flags; a null context or view leaves the keyboard as it is.
     */
    private fun hideKeyboard(context: Context?, view: View?) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(view?.windowToken, 0)
    }
}
