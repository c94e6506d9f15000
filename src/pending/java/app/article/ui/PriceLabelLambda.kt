/*
 * Stores the modifier, label, price and flag word of one PriceRow call and replays that call on
 * invoke.
 */
package app.article.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Restart lambda that recomposes [PriceRow] with the captured arguments.
 */
class PriceLabelLambda(
  val modifier: Modifier,
  val label: String,
  val price: String,
  val changed: Int
) : Function2<Composer?, Int, Unit> {
  /**
   * Bit 0 of changed is set before updateChangedFlags, so a stored 0 becomes 1.
   */
  override fun invoke(lComposer: Composer?, unchanged: Int) {
    PriceRow(
      modifier = modifier,
      label = label,
      price = price,
      composer = lComposer,
      changed = updateChangedFlags(changed or 1)
    )
  }
}
