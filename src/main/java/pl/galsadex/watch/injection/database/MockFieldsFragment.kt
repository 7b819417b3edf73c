/*
 * Shows database-defined form fields one screen at a time and lets the user cycle screens and
 * inspect data in dialogs. onViewCreated loads a screen-to-fields map through the view model,
 * creates one adapter, and wires three buttons whose listeners share one Ref.IntRef holding the
 * current screen index. Values entered by the user are stored on the UiFieldEntity objects in that
 * map, so they persist when switching screens.
 */
package pl.galsadex.watch.injection.database

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import pl.galsadex.watch.R
import pl.galsadex.watch.base.ui.BaseFragment
import pl.galsadex.watch.data.local.database.entity.UiFieldEntity
import pl.galsadex.watch.mockfields.adapter.MockFieldsAdapter
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity
import pl.galsadex.watch.utils.extensions.toPrettyJson
import timber.log.Timber

/**
 * Fragment for filling fields from database mock data.
 */
class MockFieldsFragment : BaseFragment() {

    private val viewModel by lazy {
        getViewModel(MockFieldsViewModel::class.java)
    }

    private lateinit var activity: NavigationActivity
    private lateinit var adapter: MockFieldsAdapter

    /**
     * Re-indents JSON with tabs in one character pass: opening brackets go on their own line and
     * deepen the indent, closing brackets dedent first, and commas break the line. Quoted strings
     * are not tracked, so brackets or commas inside values also break lines; null input becomes a
     * fixed placeholder text. Example: {"a":1,"b":[2]} gives a leading newline, then {, then one
     * tab before "a":1, and "b":, then [ at one tab, 2 at two, ] at one and } at none.
     */
    private fun formatJson(json: String?): String {
        val input = json ?: "błąd"
        val jsonFormatted = StringBuilder()
        var indent = StringBuilder()
        val indentStep = "\t"

        for (ch in input) {

            when (ch) {

                '{', '[' -> {
                    jsonFormatted.append("\n").append(indent).append(ch).append("\n")
                    indent.append(indentStep)
                    jsonFormatted.append(indent)
                }

                '}', ']' -> {
                    // removeSuffix leaves an empty indent unchanged, so extra closing brackets
                    // cannot dedent below zero.
                    indent = StringBuilder(indent.toString().removeSuffix(indentStep))
                    jsonFormatted.append("\n").append(indent).append(ch)
                }

                ',' -> {
                    jsonFormatted.append(ch).append("\n").append(indent)
                }

                else -> {
                    jsonFormatted.append(ch)
                }
            }
        }

        return jsonFormatted.toString()
    }

    /**
     * Advances the shared index, wrapping to 0 past the last key: with 3 screens, 2 becomes 3 and
     * then 0.
     */
    private fun onNextClicked(curScreenIndex: Ref.IntRef, map: Set<String>, fragment: MockFieldsFragment,
                              fieldsByScreen: Map<String, List<UiFieldEntity>>, v: View) {

        curScreenIndex.element++

        if (curScreenIndex.element >= map.size) {
            curScreenIndex.element = 0
        }

        fragment.showFields(fieldsByScreen[map.elementAt(curScreenIndex.element)])
    }

    private fun showBuildInfo(fragment: MockFieldsFragment, fieldsByScreen: Map<String, List<UiFieldEntity>>, map: Set<String>,
                              curScreenIndex: Ref.IntRef, v: View) {

        val alertDialog = AlertDialog.Builder(fragment.activity, R.style.AlertDialogStyle).create()
        alertDialog.setTitle("Ekran zbudowano z:")
        // Reads the same index the next button changes, so it always describes the screen on
        // display.
        val screenFields = fieldsByScreen[map.elementAt(curScreenIndex.element)]
        alertDialog.setMessage(formatJson(screenFields?.toPrettyJson()))
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", DialogInterface.OnClickListener { dialog, which ->
            dismissBuildDialog(dialog, which)
        })
        alertDialog.show()
    }

    private fun dismissBuildDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Only displays the adapter's collected results, which cover the current screen's items;
     * nothing is sent here.
     */
    private fun showSubmitDialog(fragment: MockFieldsFragment, v: View) {

        val alertDialog = AlertDialog.Builder(fragment.activity, R.style.AlertDialogStyle).create()
        alertDialog.setTitle("Wysyłanie danych:")
        val mapJson = fragment.adapter.getResultsJson()
        alertDialog.setMessage(formatJson(mapJson))
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", DialogInterface.OnClickListener { dialog, which ->
            dismissSubmitDialog(dialog, which)
        })
        alertDialog.show()
    }

    private fun dismissSubmitDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }


    private fun showFields(fields: List<UiFieldEntity>?) {

        if (fields == null) {
            return
        }

        adapter.updateItems(fields)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws ClassCastException if the host is not a NavigationActivity.
        activity = context as NavigationActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val fieldsByScreen = viewModel.getFieldsByScreen()

        Timber.d("fields: %s", fieldsByScreen.toPrettyJson())

        val curScreenIndex = Ref.IntRef()
        val map = fieldsByScreen.keys

        // Created before showFields below, which calls updateItems on it; it starts empty and
        // receives the first screen's fields there.
        adapter = MockFieldsAdapter(activity, emptyList())

        requireView().findViewById<RecyclerView>(R.id.fieldsList).apply {
            this.adapter = this@MockFieldsFragment.adapter
        }

        showFields(fieldsByScreen[map.elementAt(curScreenIndex.element)])

        // Następny ekran

        requireView().findViewById<Button>(R.id.nextScreenButton).setOnClickListener {
            onNextClicked(curScreenIndex, map, this, fieldsByScreen, it)
        }

        // Pokaż strukturę ekranu

        requireView().findViewById<Button>(R.id.screenStructureButton).setOnClickListener {
            showBuildInfo(this, fieldsByScreen, map, curScreenIndex, it)
        }

        // Wyślij

        requireView().findViewById<Button>(R.id.sendButton).setOnClickListener {
            showSubmitDialog(this, it)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_mock_fields

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
