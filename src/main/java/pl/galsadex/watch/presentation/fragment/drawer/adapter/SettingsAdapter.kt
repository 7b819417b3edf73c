/*
 * Binds the drawer items to settings rows. Each row shows a title, an icon and an optional ribbon
 * label; the last row also carries the version and build-date footer, and the WhatsApp row shows a
 * switch. The fragment changes rows through the ribbon setters, which write into the shared item
 * objects, or through setWhatsAppEnabled, which changes the adapter's own switch state. Each
 * setter then rebinds only the affected row, and row taps go out through the two constructor
 * callbacks.
 */
package pl.galsadex.watch.presentation.fragment.drawer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.Screen
import pl.galsadex.watch.domain.model.navigationdraweritem.NavigationDrawerItem
import pl.galsadex.watch.utils.date.DateUtils
import pl.galsadex.watch.utils.extensions.hide
import pl.galsadex.watch.utils.extensions.show

class SettingsAdapter(private val context: Context,
                      private val list: ArrayList<NavigationDrawerItem>,
                      private val onMenuItemClicked: (Screen) -> Unit,
                      private val onWhatsAppIntegrationStateChanged: (Boolean) -> Unit)
    : RecyclerView.Adapter<SettingsAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Read on every bind of the WhatsApp row; it stays off until setWhatsAppEnabled supplies a
     * value.
     */
    private var whatsAppEnabled: Boolean = false

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val dateView: TextView = view.findViewById(R.id.compilationDate)
        val versionView: TextView = view.findViewById(R.id.version)
        val updateView: TextView = view.findViewById(R.id.update)
        val containerView: LinearLayout = view.findViewById(R.id.container)
        val iconView: ImageView = view.findViewById(R.id.icon)
        val languageView: TextView = view.findViewById(R.id.appLanguage)
        val separatorView: FrameLayout = view.findViewById(R.id.separator)
        val footerView: LinearLayout = view.findViewById(R.id.footerContainer)
        val settingsSwitch: SwitchCompat = view.findViewById(R.id.settingsSwitch)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsAdapter.ViewHolder {
        val view = inflater.inflate(R.layout.item_settings, parent, false)
        return SettingsAdapter.ViewHolder(view)
    }

    override fun onBindViewHolder(holder: SettingsAdapter.ViewHolder, position: Int) {
        val item = list[position]

        holder.titleView.text = item.title
        holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, item.icon))

        // Rows are recycled, so each branch here sets visibility both ways; an empty ribbon hides
        // a label left over from a previous item.
        if (item.ribbon.isNotEmpty()) {
            holder.languageView.show()
            holder.languageView.text = item.ribbon
        } else {
            holder.languageView.hide()
        }

        // By default a tap navigates to the row's screen; the WhatsApp branch below replaces this
        // listener, so that row never navigates.
        holder.containerView.setOnClickListener { onMenuItemClicked.invoke(item.screen) }
        holder.updateView.hide()
        // The last row also carries the version and build date footer.
        if (position == list.size - 1) {
            holder.separatorView.visibility = View.INVISIBLE
            holder.versionView.text =
                context.getString(R.string.version_capital) + " 9.14"
            holder.dateView.text = DateUtils.formatTimestamp(1712316288876L)
            holder.footerView.show()
        } else {
            holder.separatorView.show()
            holder.footerView.hide()
        }
        // The switch takes no taps itself, so the whole row handles the toggle and requests the
        // opposite of what is shown. The displayed switch changes only when setWhatsAppEnabled is
        // called and the row rebinds.
        holder.settingsSwitch.isClickable = false
        if (item.screen == Screen.WHATSAPP_INTEGRATION) {
            holder.settingsSwitch.show()
            holder.settingsSwitch.isChecked = whatsAppEnabled
            holder.containerView.setOnClickListener {
                onWhatsAppIntegrationStateChanged(!holder.settingsSwitch.isChecked)
            }
        } else {
            holder.settingsSwitch.hide()
        }
    }


    /**
     * Updates only the first SELECT_LANGUAGE item and stops; if there is none, nothing is changed
     * or notified. Because the ribbon is stored on the item, it survives later rebinds.
     */
    fun setLanguageRibbon(language: String) {
        for (index in list.indices) {
            val item = list[index]
            if (item.screen == Screen.SELECT_LANGUAGE) {
                item.ribbon = language
                notifyItemChanged(index)
                return
            }
        }
    }

    /**
     * Uses the same single-match lookup as setLanguageRibbon, keyed on CHANGE_APP_THEME.
     */
    fun setThemeRibbon(theme: String) {
        for (index in list.indices) {
            val item = list[index]
            if (item.screen == Screen.CHANGE_APP_THEME) {
                item.ribbon = theme
                notifyItemChanged(index)
                return
            }
        }
    }

    /**
     * The state is stored before the search, so it is kept even when no WHATSAPP_INTEGRATION row
     * is found and nothing is notified.
     */
    fun setWhatsAppEnabled(enabled: Boolean) {
        this.whatsAppEnabled = enabled
        for (index in list.indices) {
            val item = list[index]
            if (item.screen == Screen.WHATSAPP_INTEGRATION) {
                notifyItemChanged(index)
                return
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
