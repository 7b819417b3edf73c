/*
 * Runs a picker dialog that lists listings, lets the user mark some of them and hands the marked
 * set back when Save is pressed. Incoming data from setListings or updateListings passes through
 * selectItem into selectedListings, then goes to the adapter. The adapter calls selectItem back
 * when an item is toggled. show builds the dialog and turns typing in the search box into calls to
 * the caller's searchBy or restoreDefault. setListings assigns the callback that Save invokes, and
 * updateListings does nothing until show has created the view.
 */
package pl.galsadex.watch.pintolisting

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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.listing.Listing
import pl.galsadex.watch.presentation.activity.conversation.active.ActiveConversationDetailsActivity
import pl.galsadex.watch.dialog.action.ActionDialog
import pl.galsadex.watch.ui.pin.adapter.PinToListingAdapter
import pl.galsadex.watch.utils.customview.OverlayLayoutFactory
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.setVisible
import pl.galsadex.watch.utils.extensions.show
import pl.galsadex.watch.utils.extensions.textChangesFlow

class PinToListingDialog {
    /**
     * Holds the chosen listings, kept unique by id. It lives across setListings and updateListings
     * calls, so choices made before a search survive the reloaded list.
     */
    private val selectedListings = ArrayList<Listing>()
    private lateinit var dialogView: View
    private lateinit var adapter: PinToListingAdapter
    private lateinit var dialog: AlertDialog
    private lateinit var setResults: (List<Listing>) -> Unit

    /**
     * Syncs selectedListings with the listing's selected flag. For example, id 7 with
     * selected=true that is not yet held gets added. Later, id 7 with selected=false removes the
     * held entry. id 7 with selected=true that is already held changes nothing and keeps the first
     * instance.
     */
    private fun selectItem(listing: Listing) {
        val currentSelectedListing = selectedListings.firstOrNull { it.id == listing.id }
        if (!listing.selected) {
            // if listing was selected, remove it
            if (currentSelectedListing != null) {
                Timber.d("Remove listing: ${listing.id}")
                selectedListings.remove(currentSelectedListing)
            }
        } else if (listing.selected && currentSelectedListing == null) {
            Timber.d("Add listing: ${listing.id}")
            selectedListings.add(listing)
        }
    }

    private fun setClickListeners(
        onDialogDismiss: () -> Unit
    ) {
        dialogView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            onCancelClicked(onDialogDismiss, it)
        }
        dialogView.findViewById<TextView>(R.id.save).setOnClickListener {
            onSaveClicked(onDialogDismiss, it)
        }
    }

    private fun onCancelClicked(onDialogDismiss: () -> Unit, view: View) {
        onDialogDismiss()
        dialog.dismiss()
    }

    private fun onSaveClicked(onDialogDismiss: () -> Unit, view: View) {
        Timber.d("listing: selected size: ${selectedListings.size}")
        // Passes the same ArrayList instance, not a snapshot, so later selectItem calls still
        // change what the receiver holds.
        setResults(selectedListings)
        onDialogDismiss()
        dialog.dismiss()
    }

    private fun setHelpListener(context: AppCompatActivity) {
        dialogView.findViewById<View>(R.id.infoIcon).setOnClickListener { view ->
            onHelpClicked(context, view)
        }
    }

    fun dismissDialog() {
        // Lets callers dismiss safely even if show was never called.
        if (!::dialog.isInitialized) {
            return
        }
        dialog.dismiss()
    }

    fun setListings(context: Context, data: List<Listing>, setResults: (List<Listing>) -> Unit) {
        this.setResults = setResults

        // The adapter is created by whichever of setListings or show runs first, so both paths
        // share one adapter and its data.
        if (!::adapter.isInitialized) {
            adapter = PinToListingAdapter(context, ::selectItem)
        }

        // Feeds every incoming item through selectItem so listings that arrive already flagged as
        // selected are counted without a tap.
        data.forEach {
            selectItem(it)
        }
        Timber.d("set listing")
        adapter.setListings(data)
    }

    private fun onHelpClicked(context: AppCompatActivity, view: View) {
        ActionDialog.show(
            context,
            R.string.help,
            R.string.listings_search_help_message,
            R.string.ok,
            positiveAction = {},
            cancelable = false
        )
    }

    fun show(
        context: AppCompatActivity,
        onDialogDismiss: () -> Unit,
        searchBy: (String) -> Unit,
        restoreDefault: () -> Unit,
        scope: CoroutineScope
    ) {
        val layoutInflater = LayoutInflater.from(context)
        dialogView = layoutInflater.inflate(R.layout.dialog_pin_to_listings, null)
        val builder = AlertDialog.Builder(context)
            .setView(dialogView)

        dialog = builder.create()

        // Only this activity gets the overlay window attributes; other hosts keep the default
        // dialog window.
        if (context is ActiveConversationDetailsActivity) {
            val layoutParams = OverlayLayoutFactory.createLayoutParams(context)
            dialog.window?.attributes = layoutParams
        }

        // Full width with content height; the transparent background lets the inflated layout
        // supply its own look.
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)

        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.listings)
        if (!::adapter.isInitialized) {
            adapter = PinToListingAdapter(context, ::selectItem)
        }

        recyclerView.adapter = adapter

        // search only starts from 3 characters, shorter input restores the default list
        val searchJob = dialogView.findViewById<EditText>(R.id.search).textChangesFlow()
            .debounce(500)
            .onEach {
                // Debounce means only the text present after 500 ms without typing arrives here.
                // "abc" triggers searchBy and shows the progress bar, while "ab", or clearing the
                // box, restores the default list and brings back the help icon.
                if (it != null && it.length >= 3) {
                    searchBy(it.toString())
                    dialogView.findViewById<View>(R.id.progressBar).show()
                    dialogView.findViewById<View>(R.id.noSearchResults).hide()
                    dialogView.findViewById<View>(R.id.infoIcon).hide()
                } else {
                    restoreDefault()
                    dialogView.findViewById<View>(R.id.infoIcon).show()
                }
            }
            .launchIn(scope)

        setClickListeners(onDialogDismiss)
        setHelpListener(context)
        // Cancelling the collector stops search callbacks from firing on the caller's scope after
        // the dialog is gone; the keyboard is hidden as well.
        dialog.setOnDismissListener { di ->
            searchJob.cancel()
            onDismissed(context, di)
        }

        dialog.show()
    }

    private fun onDismissed(context: Context?, di: DialogInterface?) {
        hideKeyboard(context, dialogView)
    }

    fun updateListings(listings: List<Listing>) {
        Timber.d("update listings")
        // Before show there is no view to update, so the data is dropped, including its selection
        // changes.
        if (!::dialogView.isInitialized) {
            return
        }
        listings.forEach {
            selectItem(it)
        }
        // Ends the loading state that a search of three or more characters started.
        dialogView.findViewById<View>(R.id.progressBar).hide()
        val noSearchResultsView = dialogView.findViewById<View>(R.id.noSearchResults)
        val searchEditText = dialogView.findViewById<EditText>(R.id.search)
        // The empty message appears only for a real search. For example, an empty result with
        // "abc" typed shows it, but an empty default list with "ab" typed keeps it hidden.
        val show = listings.isEmpty() && searchEditText.text.length >= 3
        noSearchResultsView.setVisible(show)

        Timber.d("set listing 2")
        adapter.setListings(listings)
    }

    private fun hideKeyboard(context: Context?, view: View?) {
        // A null context or a missing service makes this a no-op instead of a crash.
        val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.hideSoftInputFromWindow(view?.windowToken, 0)
    }
}
