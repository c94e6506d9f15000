/*
 * Handles a rating click: checks only the button equal to the view given at construction, stores
 * its one-based position as the rating, then shows the apply button.
 */
package app.callbacks2

import android.view.View
import ch.ricardo.util.ui.views.RatingView
import ui.helpers.show

class RatingButtonClickListener(
  val ratingView: RatingView,
  val clickedView: View,
) : View.OnClickListener {

  override fun onClick(clickedView: View?) {
    // index of each button = rating - 1
    ratingView.ratingButtons.forEachIndexed { index, view ->
      with(view) {
        isChecked = this@RatingButtonClickListener.clickedView == this
        if (this@RatingButtonClickListener.clickedView == this) ratingView.rating = index + 1
      }
    }
    ratingView.binding.applyButton.show()
  }
}
