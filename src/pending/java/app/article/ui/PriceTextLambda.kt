/*
 * Stores the inputs of one BuyNowPrice call, including both boolean options and the
 * disposeOnDeactivation word, so that the call can be repeated.
 */
package app.article.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Restart lambda that recomposes [BuyNowPrice] with the captured arguments.
 */
class PriceTextLambda(
  val modifier: Modifier,
  val price: String,
  val buyNow: Boolean,
  val trim: Boolean,
  val changed: Int,
  val disposeOnDeactivation: Int
) : Function2<Composer?, Int, Unit> {
  /**
   * changed gets bit 0 set and goes through updateChangedFlags. The other values,
   * disposeOnDeactivation included, pass through unchanged.
   */
  override fun invoke(lComposer: Composer?, unchanged: Int) {
    BuyNowPrice(
      modifier = modifier,
      price = price,
      buyNow = buyNow,
      trim = trim,
      composer = lComposer,
      changed = updateChangedFlags(changed or 1),
      disposeOnDeactivation = disposeOnDeactivation
    )
  }
}
