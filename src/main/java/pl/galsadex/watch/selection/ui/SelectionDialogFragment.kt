/*
 * A full-screen dialog listing the items passed under the "selection_items" argument as checkboxes
 * through SelectionAdapter. The style is applied in onCreate, the view and adapter are built in
 * onCreateView, and the window is stretched in onStart.
 */
package pl.galsadex.watch.selection.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.ui.SelectionItem
import pl.galsadex.watch.utils.extensions.toPrettyJson

class SelectionDialogFragment: DialogFragment() {

    /**
     * Set in onAttach by casting the host context, so attaching to a host that is not an
     * AppCompatActivity throws ClassCastException.
     */
    private lateinit var activity: AppCompatActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.activity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // DialogFragment reads this style when building its dialog, so it must be set before
        // onCreateDialog runs, as it is here.
        setStyle(STYLE_NORMAL, R.style.AlertDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.dialog_multisection, container, false)

        // Yields null when there are no arguments or the key is absent.
        val items = arguments?.getParcelableArrayList<SelectionItem>("selection_items")

        timber.log.Timber.d("items: %s", items?.toPrettyJson() ?: "null")

        // A null or empty list leaves the RecyclerView without an adapter, so the dialog shows no
        // rows.
        if (!items.isNullOrEmpty()) {
            val adapter = SelectionAdapter(items)
            view.findViewById<RecyclerView>(R.id.selectionRecyclerView).adapter = adapter
        }
        return view
    }

    override fun onStart() {
        super.onStart()

        // The window exists only once the dialog is built, so the size is set here. Both
        // MATCH_PARENT values make it fill the screen, and the safe calls skip this when there is
        // no dialog.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
