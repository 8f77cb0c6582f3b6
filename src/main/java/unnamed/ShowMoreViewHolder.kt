/*
 * Date-list view holder whose show-more button reports the currently selected date to a
 * replaceable callback.
 */
package unnamed

import android.view.View

import nz.co.qualatix.R
import nz.co.qualatix.epggrid.dateslider.ShowMoreButton
import org.joda.time.LocalDate

class ShowMoreViewHolder(itemView: View) : DateViewHolder(itemView) {

  val showMoreButton = itemView.findViewById<ShowMoreButton>(R.id.show_more_button)

  var selectedItem: LocalDate? = null

  private object NoOpCallback : (LocalDate) -> Unit {
    override fun invoke(date: LocalDate) = Unit
  }
  var onShowMoreClick: (LocalDate) -> Unit =
      NoOpCallback

  init {
    showMoreButton.setOnClickListener {
      // A click does nothing while selectedItem is null; until onShowMoreClick is replaced, the
      // date is ignored.
      selectedItem?.let(onShowMoreClick)
    }
  }
}
