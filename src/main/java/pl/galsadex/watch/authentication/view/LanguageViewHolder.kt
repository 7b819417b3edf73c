/*
 * Holds one language row's radio button. bind only sets its label from the item's subtitle, while
 * the adapter sets the checked state and listeners.
 */
package pl.galsadex.watch.authentication.view

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import pl.galsadex.watch.R

class LanguageViewHolder(view: View) :
  RecyclerView.ViewHolder(view) {
  private val rootView = view
  val radioButton: RadioButton = view.findViewById(R.id.radioButton)

  fun bind(languageModel: DetailItem) {
    radioButton.text = languageModel.subtitle
  }

}
