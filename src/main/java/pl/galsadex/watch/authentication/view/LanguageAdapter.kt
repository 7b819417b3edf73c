/*
 * Shows a list of DetailItem entries as radio buttons and keeps exactly one of them flagged as
 * selected. submitLanguages replaces the whole list and redraws it. onBindViewHolder sets each
 * button from its item's selected flag and attaches a listener that moves the selection. The
 * languages list and the selectedButton reference are shared by every bound row's listener, and
 * getSelectedLanguage reads the list back.
 */
package pl.galsadex.watch.authentication.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R

class LanguageAdapter :
  RecyclerView.Adapter<LanguageViewHolder>() {
  private var languages: MutableList<DetailItem> = mutableListOf()
  private var selectedButton: CompoundButton? = null

  /**
   * Returns null when no item carries the selected flag, for example when submitted data has none
   * selected and the user taps nothing.
   */
  fun getSelectedLanguage() = languages.firstOrNull { it.selected }
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): LanguageViewHolder {
    return LanguageViewHolder(
      LayoutInflater.from(parent.context).inflate(
        R.layout.language_list_item,
        parent,
        false
      )
    )
  }

  @SuppressLint("NotifyDataSetChanged")
  fun submitLanguages(colors: List<DetailItem>) {
    languages.clear()
    languages.addAll(colors)
    notifyDataSetChanged()
  }

  override fun getItemCount() = languages.size

  override fun onBindViewHolder(
    holder: LanguageViewHolder,
    position: Int
  ) {
    // Recycled holders still carry the listener from their previous position, so it is cleared
    // before isChecked is set, or that old listener would fire.
    holder.radioButton.setOnCheckedChangeListener(null)
    holder.radioButton.isChecked = languages[position].selected

    if (languages[position].selected)
      // Remembers the visible selected button so a later check elsewhere can uncheck it.
      selectedButton = holder.radioButton

    // Keeps a single language selected at a time
    holder.radioButton.setOnCheckedChangeListener { radioButton, isChecked ->
      if (isChecked) {
        // Unchecking the old button calls its listener with isChecked false, which does nothing.
        selectedButton?.isChecked = false
        selectedButton = radioButton

        languages.forEach { it.selected = false }

        languages[position].selected = true
      }
    }
    holder.bind(languages[position])
  }
}
