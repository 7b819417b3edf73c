/*
 * Shows the details of one call contact from a CallEntity and lets the user open its listings,
 * seekers, notes or chances as lists. onAttach stores the host activity and onViewCreated builds
 * the ContentAdapter, handing it showAdditionalContent and hideContent as callbacks, so the host
 * must call showEntity only after both have run. showEntity either writes a not-found message or
 * keeps the entity, fills the text fields and adds content tiles to a grid. Later,
 * showAdditionalContent reads the kept entity to pick an adapter for the lower list.
 */
package pl.galsadex.watch.presentation.fragment.calldetails

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.base.ui.BaseFragment
import pl.galsadex.watch.data.local.database.entity.CallEntity
import pl.galsadex.watch.domain.model.chance.Chance
import pl.galsadex.watch.domain.model.listing.Listing
import pl.galsadex.watch.domain.model.note.Note
import pl.galsadex.watch.domain.model.seeker.Seeker
import pl.galsadex.watch.presentation.activity.calldetails.CallDetailsActivity
import pl.galsadex.watch.presentation.activity.floatingcalldetails.adapter.ChanceAdapter
import pl.galsadex.watch.presentation.activity.floatingcalldetails.adapter.ListingAdapter
import pl.galsadex.watch.presentation.activity.floatingcalldetails.adapter.NoteAdapter
import pl.galsadex.watch.presentation.activity.floatingcalldetails.adapter.SeekerAdapter
import pl.galsadex.watch.presentation.fragment.calldetails.additional.AdditionalContent2 as AdditionalContent
import pl.galsadex.watch.presentation.fragment.calldetails.additional.Content
import pl.galsadex.watch.presentation.fragment.calldetails.additional.ContentAdapter
import pl.galsadex.watch.settings.remote.RemoteConfigRepository
import pl.galsadex.watch.utils.GalsadexCrmLinks as CrmLinks
import pl.galsadex.watch.utils.customview.AppTextView
import pl.galsadex.watch.utils.customview.MaxHeightRecyclerView
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.isNotNullOrEmpty
import pl.galsadex.watch.utils.extensions.setVisible
import pl.galsadex.watch.utils.extensions.show

class CallDetailsFragment : BaseFragment() {

    /**
     * Set in onAttach by casting the context, so a host that is not an AppCompatActivity fails
     * there; whether it is a CallDetailsActivity decides if the call and calendar buttons show.
     */
    private lateinit var activity: AppCompatActivity

    /**
     * Created in onViewCreated; showEntity and the show helpers use it, so calling them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var additionalContentAdapter: ContentAdapter

    /**
     * Its flags decide whether the listing, seeker and chance tiles are added; the notes tile is
     * not gated.
     */
    private val permissionChecker = RemoteConfigRepository()

    /**
     * Stays null until showEntity receives a contact with data; while null, showAdditionalContent
     * does nothing.
     */
    private var entity: CallEntity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as AppCompatActivity
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_call_details
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        additionalContentAdapter = ContentAdapter(activity, this::showAdditionalContent, this::hideContent)
        // Registering even a no-op listener makes the container clickable, so taps on it are
        // consumed there.
        requireView().findViewById<LinearLayout>(R.id.contentContainer).setOnClickListener(this::onPlaceholderClick)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun hideContent() {
        // Only the visibility changes; the last adapter stays attached until showContentList
        // replaces it.
        val list = requireView().findViewById<MaxHeightRecyclerView>(R.id.contentRecyclerView)
        list.hide()
    }

    /**
     * Each call swaps in a new adapter, dropping whichever list was shown before.
     */
    private fun showContentList(adapter: RecyclerView.Adapter<*>) {
        val list = requireView().findViewById<MaxHeightRecyclerView>(R.id.contentRecyclerView)
        list.show()
        requireView().findViewById<MaxHeightRecyclerView>(R.id.contentRecyclerView).adapter = adapter
    }

    private fun showAdditionalContent(content: Content) {
        // Each branch builds a fresh adapter from the matching list of the kept entity; only
        // NoteAdapter is built without the activity.
        when (content.additionalContent) {
            is AdditionalContent.ListingContent -> {
                entity?.let {
                    val adapter = ListingAdapter(it.specificListingList, activity)
                    showContentList(adapter)
                }
            }

            is AdditionalContent.SeekingContent -> {
                entity?.let {
                    val adapter = SeekerAdapter(it.specificSeekingList, activity)
                    showContentList(adapter)
                }
            }

            is AdditionalContent.NotesContent -> {
                entity?.let {
                    val adapter = NoteAdapter(it.notes)
                    showContentList(adapter)
                }
            }

            is AdditionalContent.ChancesContent ->
                entity?.let {
                    val adapter = ChanceAdapter(it.chances, activity)
                    showContentList(adapter)
                }
        }
    }

    private fun onPlaceholderClick(v: android.view.View) {
        //no-op
    }

    /**
     * The not-found branch runs for null or when first name, company name and assigned-to are all
     * empty, e.g. phone "123" gives the contact_not_found text, " 123 ", then in_ur_company; null
     * gives an empty number between two spaces. That branch leaves this.entity unchanged.
     */
    fun showEntity(entity: CallEntity?) {
        if (entity == null || (!(entity.firstName.length > 0) && !(entity.companyName.length > 0) && !(entity.assignedTo.isNotNullOrEmpty()))) {
            val first = getString(R.string.contact_not_found)
            val phoneNumber: String = entity?.phoneNumber ?: ""
            val second = getString(R.string.in_ur_company)
            requireView().findViewById<TextView>(R.id.name).text = "$first $phoneNumber $second"
        } else {
            this.entity = entity
            // Counts the non-empty lists, so it ends between 0 and 4; a list counts even if its
            // tile is later skipped because a remote flag is off.
            var specialAdditionalContentsCount = 0

            if (entity.specificListingList.isNullOrEmpty().not()) {
                specialAdditionalContentsCount++
            }

            if (entity.specificSeekingList.isNullOrEmpty().not()) {
                specialAdditionalContentsCount++
            }

            if (entity.notes.isNullOrEmpty().not()) {
                specialAdditionalContentsCount++
            }

            if (entity.chances.isNullOrEmpty().not()) {
                specialAdditionalContentsCount++
            }

            // the content grid always has at least three columns
            if (specialAdditionalContentsCount < 3) {
                // For example, only notes gives 1, raised to 3 columns; all four lists give 4
                // columns.
                specialAdditionalContentsCount = 3
            }

            val gridLayoutManager = GridLayoutManager(activity, specialAdditionalContentsCount, RecyclerView.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.additionalContentRecyclerView).layoutManager = gridLayoutManager
            // The grid gets the adapter first; the show helpers below then add tiles to it.
            requireView().findViewById<RecyclerView>(R.id.additionalContentRecyclerView).adapter = additionalContentAdapter

            requireView().findViewById<AppTextView>(R.id.phoneNumber).show()
            requireView().findViewById<AppTextView>(R.id.phoneNumber).text = entity.phoneNumber
            // Text fields are filled before the tiles, which are offered to the adapter in the
            // order notes, seekers, listings, chances.
            setupCallButton(entity.phoneNumber)
            setupCalendarButton()
            showName(entity.firstName, entity.lastName, entity.url)
            showAssignedTo(entity.assignedTo)
            showCompanyName(entity.companyName)
            showNotes(entity.notes)
            showSeekers(entity.specificSeekingList)
            showListings(entity.specificListingList)
            showChances(entity.chances)
            showLastUpdated(entity.lastUpdated)
            showDateCreated(entity.dateCreated)
        }
    }

    private fun showDateCreated(dateCreated: String?) {
        // An empty value returns early and leaves the container as the layout defines it, unlike
        // assigned-to and company name, which hide theirs explicitly.
        if (dateCreated.isNullOrEmpty()) return
        requireView().findViewById<LinearLayout>(R.id.dateCreatedContainer).show()
        requireView().findViewById<AppTextView>(R.id.dateCreated).text = dateCreated
    }

    private fun showLastUpdated(lastUpdated: String?) {
        // Same early return as showDateCreated, so the container is shown only when a value
        // exists.
        if (lastUpdated.isNullOrEmpty()) return
        requireView().findViewById<LinearLayout>(R.id.lastUpdateTimeContainer).show()
        requireView().findViewById<AppTextView>(R.id.lastUpdateTime).text = lastUpdated
    }

    private fun showListings(listings: List<Listing>?) {
        if (listings.isNullOrEmpty()) return
        // The tile label is the list size as text, e.g. 2 listings give "2".
        if (permissionChecker.isCreateListingEnabled2()) {
            additionalContentAdapter.addContent(Content(AdditionalContent.ListingContent, listings.size.toString()))
        }
    }

    private fun showSeekers(seekers: List<Seeker>?) {
        if (seekers.isNullOrEmpty()) return
        // Gated by the seeker flag the same way listings are gated.
        if (permissionChecker.isCreateSeekerEnabled2()) {
            additionalContentAdapter.addContent(Content(AdditionalContent.SeekingContent, seekers.size.toString()))
        }
    }

    private fun showNotes(notes: List<Note>?) {
        if (notes.isNullOrEmpty()) return
        // Notes need no flag, so any non-empty notes list adds its tile.
        additionalContentAdapter.addContent(Content(AdditionalContent.NotesContent, notes.size.toString()))
    }

    private fun showChances(chances: List<Chance>?) {
        if (chances.isNullOrEmpty()) return
        // Gated by the chance flag; the grid column count already included this list either way.
        if (permissionChecker.isCreateChanceEnabled2()) {
            additionalContentAdapter.addContent(Content(AdditionalContent.ChancesContent, chances.size.toString()))
        }
    }

    private fun showName(firstName: String?, lastName: String?, url: String?) {
        timber.log.Timber.d("First name: $firstName Last name: $lastName")
        // The first name alone is shown when the last name is empty or equal to it, e.g. "X" and
        // "X" give "X", while "X" and "Y" give "X Y"; an empty first name hides the view.
        if (firstName != null && firstName.length > 0) {
            if (lastName.isNullOrEmpty() || firstName == lastName) {
                requireView().findViewById<AppTextView>(R.id.name).text = firstName
            } else {
                requireView().findViewById<AppTextView>(R.id.name).text = "$firstName $lastName"
            }
        } else {
            requireView().findViewById<AppTextView>(R.id.name).hide()
        }
        // The link is applied to the name view even when that view was hidden above.
        if (url != null && url.length > 0) {
            CrmLinks.setUrlHyperLink(activity, url, requireView().findViewById<AppTextView>(R.id.name))
        }
    }

    private fun showAssignedTo(assignedTo: String?) {
        // The container is hidden explicitly for null or empty, so a value from an earlier call
        // does not linger.
        if (assignedTo != null && assignedTo.length > 0) {
            requireView().findViewById<LinearLayout>(R.id.assignedToContainer).show()
            requireView().findViewById<AppTextView>(R.id.assignedTo).text = assignedTo
        } else requireView().findViewById<LinearLayout>(R.id.assignedToContainer).hide()
    }

    private fun showCompanyName(companyName: String?) {
        // Works like showAssignedTo: shown with text when present, hidden otherwise.
        if (companyName != null && companyName.length > 0) {
            requireView().findViewById<LinearLayout>(R.id.companyNameContainer).show()
            requireView().findViewById<AppTextView>(R.id.companyName).text = companyName
        } else requireView().findViewById<LinearLayout>(R.id.companyNameContainer).hide()
    }

    private fun setupCalendarButton() {
        // Visible only inside CallDetailsActivity; the click listener is attached either way.
        requireView().findViewById<ImageView>(R.id.calendar).setVisible(activity is CallDetailsActivity)
        requireView().findViewById<ImageView>(R.id.calendar).setOnClickListener {
            CrmLinks.openGalsadexCrm(activity, "https://link.crm.example/index.html#calendar")
        }
    }

    private fun setupCallButton(phoneNumber: String) {
        timber.log.Timber.i("activity is CallDetailsActivity " + (activity is CallDetailsActivity))
        // Same host check as the calendar button, so both buttons appear or disappear together.
        requireView().findViewById<ImageView>(R.id.call).setVisible(activity is CallDetailsActivity)
        requireView().findViewById<ImageView>(R.id.call).setOnClickListener {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is needed.
            val intent = android.content.Intent(android.content.Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:$phoneNumber")
            }
            startActivity(intent)
        }

    }
}
