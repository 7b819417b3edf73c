/*
 * Shows the settings list inside the navigation drawer host. When the view is created it builds
 * the drawer items into a SettingsAdapter and fills the language and theme ribbons from
 * SettingsViewModel. It also keeps the WhatsApp switch row in step with a flag observed from the
 * configuration repository. A row tap either navigates through the host activity or, for the
 * WhatsApp row, stores the new flag and posts a start or stop listener event. The host is captured
 * in onAttach, which runs before onViewCreated; if the host is not a NavigationActivity, the list
 * is never built.
 */
package pl.galsadex.watch.presentation.fragment.drawer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import pl.galsadex.watch.R
import pl.galsadex.watch.base.ui.BaseFragment
import pl.galsadex.watch.authentication.view.LanguageDialog
import pl.galsadex.watch.languages.LanguageOptions
import pl.galsadex.watch.events.EventPoster
import pl.galsadex.watch.domain.model.Screen
import pl.galsadex.watch.domain.model.whatsapp.StartWhatsAppListener
import pl.galsadex.watch.domain.model.whatsapp.StopWhatsAppListener
import pl.galsadex.watch.presentation.activity.configuration.ConfigurationActivity
import pl.galsadex.watch.presentation.activity.navigation.NavigationActivity
import pl.galsadex.watch.presentation.activity.navigation.UpdateViewModel
import pl.galsadex.watch.presentation.fragment.drawer.adapter.SettingsAdapter
import pl.galsadex.watch.utils.LocaleHelper
import pl.galsadex.watch.utils.extensions.addLifecycleObserver
import pl.galsadex.watch.utils.extensions.observeData
import pl.galsadex.watch.utils.extensions.startActivityInNewTask
import pl.galsadex.watch.utils.navigation.NavigationDrawerBuilder

class SettingsFragment : BaseFragment() {

    private val viewModel: SettingsViewModel by lazy { getViewModel(SettingsViewModel::class.java) }

    private lateinit var updateViewModel: UpdateViewModel

    private lateinit var activity: NavigationActivity

    private lateinit var adapter: SettingsAdapter

    override fun getLayoutId() = R.layout.fragment_settings

    /**
     * Only a NavigationActivity host is kept; any other host leaves activity uninitialized, and
     * setupRecyclerView checks that before using it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NavigationActivity) {
            this.activity = context
        }
    }

    /**
     * The recycler view is set up before the flag is observed, so the first emitted value can
     * already reach the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateViewModel = getViewModel(UpdateViewModel::class.java)
        addLifecycleObserver(viewModel)
        addLifecycleObserver(updateViewModel)
        setupRecyclerView()
        observeWhatsAppState()
    }

    /**
     * The isInitialized guard is needed because setupRecyclerView skips creating the adapter when
     * the host is not a NavigationActivity; a null flag value is ignored rather than treated as
     * off.
     */
    private fun observeWhatsAppState() {
        viewModel.localConfigurationRepository.observeFlag().observeData(this) { isWhatsAppOn ->
            if (::adapter.isInitialized) {
                isWhatsAppOn?.let { adapter.setWhatsAppEnabled(it) }
            }
        }
    }

    private fun openScreen(screen: Screen) {
        activity.navigateTo(screen)
    }

    private fun updateThemeRibbon() {
        val currentThemeLabel = if (viewModel.isDarkModeOn) {
            getString(R.string.dark)
        } else {
            getString(R.string.light)
        }
        adapter.setThemeRibbon(currentThemeLabel)
    }

    /**
     * Both ribbon updates sit inside the host check because they write to the adapter that is
     * created in this block.
     */
    private fun setupRecyclerView() {
        if (::activity.isInitialized) {
            val items = NavigationDrawerBuilder().createDrawerItems(activity)
            adapter = SettingsAdapter(activity, items, { screen ->
                openScreen(screen)
            }, { isChecked ->
                setWhatsAppIntegration(isChecked)
            })
            val settingsRecyclerView = requireView().findViewById<RecyclerView>(R.id.settingsRecyclerView)
            settingsRecyclerView.adapter = adapter
            settingsRecyclerView.layoutManager = LinearLayoutManager(activity)
            // With change animations off, the notifyItemChanged calls from the ribbon and switch
            // setters redraw a row without the cross-fade.
            val itemAnimator = settingsRecyclerView.itemAnimator as SimpleItemAnimator
            itemAnimator.supportsChangeAnimations = false
            updateLanguageRibbon()
            updateThemeRibbon()
        }
    }


    private fun updateLanguageRibbon() {
        timber.log.Timber.d("iewModel.getCurrentLocale() %s", viewModel.currentLanguage)
        // Only the stored code "pl" maps to the Polish label; any other value, including a
        // device-default fallback such as "de", shows English.
        val currentLanguageLabel =
            if (viewModel.currentLanguage == "pl") {
                getString(R.string.polish)
            } else {
                getString(R.string.english)
            }

        adapter.setLanguageRibbon(currentLanguageLabel)
    }

    /**
     * The chosen state is stored first, then the matching event is posted so that listeners start
     * or stop the WhatsApp listener.
     */
    private fun setWhatsAppIntegration(isChecked: Boolean) {
        if (isChecked) {
            viewModel.setWhatsAppIntegration(true)
            EventPoster.post(StartWhatsAppListener)
        } else if (!isChecked) {
            viewModel.setWhatsAppIntegration(false)
            EventPoster.post(StopWhatsAppListener)
        }
    }

    fun showLanguageDialog() {

        // The option list is built from the current language, and the callback below runs only
        // after the user picks an entry.
        val dialog = LanguageDialog()
        dialog.show(
            activity,
            LanguageOptions().buildLanguages(activity, viewModel.currentLanguage)
        ) { selectedLanguage ->
            LocaleHelper().setLocale(activity, selectedLanguage.title)
            // The selected title serves as the language code: it is applied as the locale and
            // stored under LANGUAGE, the value updateLanguageRibbon later compares with "pl".
            // ConfigurationActivity is then started in a new task.
            viewModel.setLanguage(selectedLanguage.title)
            val intent = Intent(activity, ConfigurationActivity::class.java)
            activity.startActivityInNewTask(intent)
        }
    }
}
