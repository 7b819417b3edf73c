/*
 * Shows the stored blocked phones in a RecyclerView and lets the user add or remove entries, with
 * all data work handed to BlackListViewModel. The view model's LiveData feeds updateBlackList,
 * which refills the adapter and toggles the empty-state view. A toggle button opens and closes two
 * add buttons with animations, and fabExpanded records which state is shown. One add button opens
 * a phone-number dialog and the other opens ContactChooserActivity, whose result comes back
 * through onActivityResult under request code 105. When the fragment is destroyed it asks the view
 * model to upload the list, and it needs its host to be a NavigationActivity.
 */
package pl.galsadex.watch.blacklist.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import pl.galsadex.watch.R
import pl.galsadex.watch.data.local.database.entity.BlockedPhoneEntity
import pl.galsadex.watch.domain.model.contact.Contact
import pl.galsadex.watch.presentation.activity.contactchooser.ContactChooserActivity
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity
import pl.galsadex.watch.dialog.phone.PhoneNumberDialog
import pl.galsadex.watch.base.ui.BaseFragment
import pl.galsadex.watch.blockedphones.ui.BlockedPhonesAdapter
import pl.galsadex.watch.utils.extensions.observeData
import pl.galsadex.watch.utils.extensions.setVisible

class BlackListFragment : BaseFragment() {

    companion object Factory {
        fun newInstance() = BlackListFragment()
    }

    private val viewModel by lazy { getViewModel(BlackListViewModel::class.java) }

    private lateinit var blackListAdapter: BlockedPhonesAdapter

    /**
     * Set in onAttach by casting the context, so attaching to any other host throws
     * ClassCastException.
     */
    private lateinit var activity: NavigationActivity

    /**
     * True while the two add buttons are shown; only toggleFab changes it.
     */
    private var fabExpanded = false

    /**
     * Loaded in onViewCreated and null until then.
     */
    private var fabOpenAnim: Animation? = null
    private var fabCloseAnim: Animation? = null
    private var rotateForwardAnim: Animation? = null
    private var rotateBackwardAnim: Animation? = null

    /**
     * Each getter looks the view up again through requireView, so it throws if used before
     * onViewCreated or after the view is destroyed.
     */
    private val blackListFragmentRecycledView get() = requireView().findViewById<RecyclerView>(R.id.blackListFragmentRecycledView)
    private val toggleFabActionButton get() = requireView().findViewById<FloatingActionButton>(R.id.toggleFabActionButton)
    private val addBlackListEntryFabActionButton get() = requireView().findViewById<FloatingActionButton>(R.id.addBlackListEntryFabActionButton)
    private val addBlackListEntryFromContactsFabActionButton get() = requireView().findViewById<FloatingActionButton>(R.id.addBlackListEntryFromContactsFabActionButton)
    private val emptyBlackListView get() = requireView().findViewById<View>(R.id.emptyBlackListView)

    override fun getLayoutId() = R.layout.fragment_black_list

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as NavigationActivity
    }

    override fun onDestroy() {
        // Uploads the stored list once, as the fragment goes away.
        viewModel.syncBlackList()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fabOpenAnim = AnimationUtils.loadAnimation(activity, R.anim.fab_open)
        fabCloseAnim = AnimationUtils.loadAnimation(activity, R.anim.fab_close)
        rotateForwardAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_forward)
        rotateBackwardAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_backward)

        // The adapter starts empty until the first LiveData value arrives, and its remove callback
        // goes to onBlackListRemoveClicked.
        blackListAdapter = BlockedPhonesAdapter(activity, listOf(), this::onBlackListRemoveClicked)

        blackListFragmentRecycledView.apply {
            adapter = blackListAdapter
        }

        // Tied to viewLifecycleOwner, so updateBlackList stops being called once the view is
        // destroyed and its views are gone.
        viewModel.blackListLiveData.observeData(viewLifecycleOwner, this::updateBlackList)


        toggleFabActionButton.setOnClickListener(this::onToggleFabClicked)
        addBlackListEntryFabActionButton.setOnClickListener(this::onAddManuallyClicked)
        addBlackListEntryFromContactsFabActionButton.setOnClickListener(this::onAddFromContactsClicked)

    }

    /**
     * A null list is treated like an empty one: the adapter gets an empty list and the placeholder
     * is shown, while a list of three entries hides it.
     */
    private fun updateBlackList(blackList: List<BlockedPhoneEntity>?) {
        blackListAdapter.setBlockedPhones(blackList.orEmpty())

        emptyBlackListView.setVisible(
            blackList == null || blackList.isEmpty()
        )
    }

    private fun onToggleFabClicked(v: View?) {
        toggleFab()
    }

    /**
     * Collapses the menu first, so fabExpanded stays in step with the hidden buttons, then opens
     * the number dialog.
     */
    private fun onAddManuallyClicked(v: View?) {
        toggleFab()
        pickContact()
    }

    private fun onAddFromContactsClicked(v: View?) {
        toggleFab()
        openContactChooser()
    }

    private fun openContactChooser() {
        val pickContactIntent = Intent(activity, ContactChooserActivity::class.java)
        // Request code 105 must match the check in onActivityResult, or the picked contacts are
        // dropped.
        startActivityForResult(pickContactIntent, 105)
    }

    private fun pickContact() {
        val dialog = PhoneNumberDialog()
        // The single dialog result is wrapped in a one-item list because addContacts takes a list.
        dialog.show(activity) { result ->
            viewModel.addContacts(arrayListOf(result))
        }
    }

    private fun onBlackListRemoveClicked(phoneEntity: BlockedPhoneEntity) {
        viewModel.deleteEntry(phoneEntity)
    }

    /**
     * Each call flips the state. Collapsing rotates the toggle back, tints it green and plays the
     * close animation on both add buttons. Expanding does the reverse with the separator colour
     * and the open animation.
     */
    private fun toggleFab() {

        if (fabExpanded) {
            toggleFabActionButton.startAnimation(rotateBackwardAnim)
            toggleFabActionButton.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        activity,
                        R.color.green
                    )
                )
            addBlackListEntryFromContactsFabActionButton.startAnimation(fabCloseAnim)
            addBlackListEntryFabActionButton.startAnimation(fabCloseAnim)
            fabExpanded = false
        } else {
            toggleFabActionButton.startAnimation(rotateForwardAnim)
            toggleFabActionButton.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        activity,
                        R.color.separator
                    )
                )
            addBlackListEntryFromContactsFabActionButton.startAnimation(fabOpenAnim)
            addBlackListEntryFabActionButton.startAnimation(fabOpenAnim)
            fabExpanded = true
        }
    }

    @SuppressWarnings("MagicNumber")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and cancelled results are ignored, and so is a missing "contacts"
        // extra.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            val contacts = data?.getParcelableArrayListExtra<Contact>("contacts")
            if (contacts != null) {
                onContactsPicked(contacts)
            }
        }
    }

    private fun onContactsPicked(contacts: ArrayList<Contact>) {
        viewModel.addContacts(contacts)
    }
}
