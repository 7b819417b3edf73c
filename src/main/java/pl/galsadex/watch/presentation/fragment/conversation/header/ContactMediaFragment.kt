/*
 * Shows a conversation's extra content (notes, seekers, listings and chances) as a grid of
 * category tiles, and opens a list for the chosen category below the grid. Each time the shared
 * activity view model emits a non-null conversation, the grid adapter is rebuilt and refilled. A
 * category is added only when its list is non-empty and, except for notes, its remote
 * configuration flag is on. A tap on a tile is routed through showAdditionalContent, which puts
 * the matching item adapter into contentList. The whole section is hidden when no tile was added.
 */
package pl.galsadex.watch.presentation.fragment.conversation.header

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pl.galsadex.watch.R
import pl.galsadex.watch.binding.ContentCategoriesBinding
import pl.galsadex.watch.domain.model.chance.Chance
import pl.galsadex.watch.domain.model.listing.Listing
import pl.galsadex.watch.domain.model.note.Note
import pl.galsadex.watch.domain.model.seeker.Seeker
import pl.galsadex.watch.domain.model.v2.conversation.Conversation
import pl.galsadex.watch.presentation.activity.conversation.ConversationViewModel
import pl.galsadex.watch.presentation.activity.floatingcalldetails.adapter.ChanceAdapter
import pl.galsadex.watch.presentation.activity.floatingcalldetails.adapter.ListingAdapter
import pl.galsadex.watch.presentation.activity.floatingcalldetails.adapter.NoteAdapter
import pl.galsadex.watch.presentation.activity.floatingcalldetails.adapter.SeekerAdapter
import pl.galsadex.watch.presentation.fragment.conversation.header.additional.AdditionalContent2 as AdditionalContent
import pl.galsadex.watch.presentation.fragment.conversation.header.additional.AdditionalContentAdapter
import pl.galsadex.watch.presentation.fragment.conversation.header.additional.ContentItem
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.setGone
import pl.galsadex.watch.utils.extensions.show
import pl.galsadex.watch.utils.getActivityViewModel
import pl.galsadex.watch.utils.viewBinding

class ContactMediaFragment: Fragment(R.layout.fragment_contact_media) {

    private val binding by viewBinding(ContentCategoriesBinding::bind, false)

    /**
     * Lazy, so the view model is first read after onAttach has set the lateinit activity; reading
     * it earlier would throw.
     */
    private val activityHost by lazy { getActivityViewModel(activity, ConversationViewModel::class.java) }
    private lateinit var additionalContentAdapter: AdditionalContentAdapter

    private lateinit var activity: AppCompatActivity

    override fun onAttach(context: Context) {
        // Casts this.context, so the host must be an AppCompatActivity or this throws
        // ClassCastException; it is assigned before super.onAttach runs.
        activity = (this.context as AppCompatActivity)
        super.onAttach(context)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeConversation()
    }

    private fun hideContent() {
        binding.contentList.hide()
    }

    private fun observeConversation() {
        // Collection is bound to the view lifecycle, so it stops when the view is destroyed and
        // restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            activityHost.conversationFlow.collect { conversation ->
                if (conversation == null) return@collect
                // Must run first because each show call below adds to the adapter created here; a
                // fresh adapter per emission keeps tiles from piling up across emissions.
                setupAdditionalContent(conversation)
                showNotes(conversation.additionalContent.createdNotes)
                showSeekers(conversation.additionalContent.createdSeekers)
                showListings(conversation.additionalContent.createdListings)
                showChances(conversation.additionalContent.createdChances)
                // Checked only after all four adds. For example, no notes and every flag off
                // leaves the adapter empty, so the container is set gone.
                binding.contentContainer.setGone(additionalContentAdapter.isEmpty())
            }
        }
    }

    /**
     * The list is made visible before its adapter is replaced, so any earlier category's list is
     * swapped out rather than kept.
     */
    private fun showAdapter(adapter: RecyclerView.Adapter<*>) {
        binding.contentList.show()
        binding.contentList.adapter = adapter
    }

    private fun setupAdditionalContent(conversationData: Conversation) {
        // The column count comes from the conversation's content together with remote
        // configuration, so it can change between emissions.
        val spanCount = conversationData.additionalContent.countSpans(activityHost.remoteConfigurationRepository)
        val mLayoutManager = GridLayoutManager(activity, spanCount, GridLayoutManager.VERTICAL, false)
        binding.additionalCategoriesList.layoutManager = mLayoutManager

        // The first callback receives the tapped category and opens its list; the second only
        // hides contentList.
        additionalContentAdapter = AdditionalContentAdapter(activity, { showAdditionalContent(it) }, { hideContent() })

        binding.additionalCategoriesList.adapter = additionalContentAdapter
    }

    private fun showChances(
        createdChances: List<Chance>?,
    ) {
        if(createdChances.isNullOrEmpty())
            return
        if(!activityHost.remoteConfigurationRepository.isChancesEnabled())
            return
        // The tile label is the item count as text, e.g. three chances give "3".
        additionalContentAdapter.addItem(
            ContentItem(AdditionalContent.ChanceContent(createdChances), createdChances.size.toString())
        )
    }

    private fun showListings(
        listings: List<Listing>?,
    ) {
        if (listings.isNullOrEmpty())
            return
        if(!activityHost.remoteConfigurationRepository.isListingsEnabled())
            return
        additionalContentAdapter.addItem(
            ContentItem(AdditionalContent.ListingContent(listings), listings.size.toString())
        )
    }

    private fun showNotes(
        notes: List<Note>?,
    ) {
        if (notes.isNullOrEmpty())
            return
        // Unlike the other three categories, notes have no remote flag check, so they show
        // whenever the list is non-empty.
        additionalContentAdapter.addItem(
            ContentItem(AdditionalContent.NoteContent(notes), notes.size.toString())
        )
    }

    private fun showSeekers(
        seekers: List<Seeker>?,
    ) {
        if (seekers.isNullOrEmpty())
            return
        if(!activityHost.remoteConfigurationRepository.isSeekersEnabled())
            return
        additionalContentAdapter.addItem(
            ContentItem(AdditionalContent.SeekingContent(seekers), seekers.size.toString())
        )
    }


    private fun showAdditionalContent(additionalContent: AdditionalContent) {
        // Each branch wraps the category's data in its own adapter; NoteAdapter is the only one
        // built without the activity.
        when(additionalContent) {
            is AdditionalContent.ListingContent -> {
                val adapter = ListingAdapter(additionalContent.data, activity)
                showAdapter(adapter)
            }
            is AdditionalContent.SeekingContent -> {
                val adapter = SeekerAdapter(additionalContent.data, activity)
                showAdapter(adapter)
            }
            is AdditionalContent.NoteContent -> {
                val adapter = NoteAdapter(additionalContent.data)
                showAdapter(adapter)
            }
            is AdditionalContent.ChanceContent -> {
                val adapter = ChanceAdapter(additionalContent.data, activity)
                showAdapter(adapter)
            }
        }
    }
}
