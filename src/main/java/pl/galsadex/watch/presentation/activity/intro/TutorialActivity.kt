/*
 * Shows a five-page onboarding pager. The next button moves one page forward, and on the last page
 * it stores a preference flag and opens configuration in a new task. Views are found through a
 * small cache keyed by id.
 */
package pl.galsadex.watch.presentation.activity.intro

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.tutorial.TutorialItem
import pl.galsadex.watch.presentation.activity.BaseThemedActivity
import pl.galsadex.watch.presentation.activity.configuration.ConfigurationActivity
import pl.galsadex.watch.utils.customview.AppTextView
import pl.galsadex.watch.utils.extensions.startActivityInNewTask

class TutorialActivity : BaseThemedActivity() {
    /**
     * Created on first access, which happens only when the tutorial finishes.
     */
    private val viewModel: TutorialViewModel by lazy {
        obtainViewModel(TutorialViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_tutorial)
        val pager = getCachedView(R.id.tutorialPager) as ViewPager
        // The first item has an empty title and is the only page where the adapter shows the
        // bottom logo.
        val tutorialItems =
            arrayListOf(
                TutorialItem(
                    "", getString(R.string.welcome_message), R.drawable.one
                ),
                TutorialItem(
                    getString(R.string.describe_clients),
                    getString(R.string.describe_clients_message), R.drawable.two
                ),
                TutorialItem(
                    getString(R.string.define_conversation_purpose),
                    getString(R.string.define_conversation_purpose_message), R.drawable.three
                ),
                TutorialItem(
                    getString(R.string.create_property_seekers),
                    getString(R.string.create_property_seekers_message), R.drawable.four
                ),
                TutorialItem(
                    getString(R.string.create_notes_from_conversations),
                    getString(R.string.create_notes_from_conversations_message), R.drawable.five
                )
            )
        val adapter = TutorialPagerAdapter(this, tutorialItems)
        pager.adapter = adapter
        (getCachedView(R.id.nextButton) as AppTextView).setOnClickListener { onNextClicked(it) }
    }

    private fun onNextClicked(view: View) {
        val pager = getCachedView(R.id.tutorialPager) as ViewPager

        // 4 is the last index of the five items, so it must change if items are added or removed;
        // at 3 it animates to 4, and at 4 it finishes.
        if (pager.currentItem < 4) {
            pager.setCurrentItem(pager.currentItem + 1, true)
        } else {
            // Written before the new task starts, so the flag is set even if this activity goes
            // away.
            viewModel.preferencesManager.putValue(
                "TUTORIAL_WAS_DISPLAYED", true
            )
            startActivityInNewTask(Intent(this, ConfigurationActivity::class.java))
        }
    }

    /**
     * Returns the cached view, or else looks it up and caches it; a null result is not cached, so
     * a missing id is searched for again on each call.
     */
    fun getCachedView(i: Int): View? {
        val cachedView = viewCache[i]
        if (cachedView != null) return cachedView
        val view = findViewById<View>(i) ?: return null
        viewCache[i] = view
        return view
    }
    val viewCache = mutableMapOf<Int, View>()
}
