/*
 * Stores every argument of one BidsText call, including the extra disposeOnDeactivation word, and
 * repeats that call when invoked with a composer.
 */
package app.article.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Restart lambda that recomposes [BidsText] with the captured arguments.
 */
class BidPriceLambda(
  val modifier: Modifier,
  val bidPrice: String,
  val pillState: Int,
  val isShipable: Boolean,
  val changed: Int,
  val disposeOnDeactivation: Int
) : Function2<Composer?, Int, Unit> {
  /**
   * Only changed is altered: bit 0 is set and the result goes through updateChangedFlags.
   * disposeOnDeactivation is passed on as it was stored.
   */
  override fun invoke(lComposer: Composer?, unchanged: Int) {
    BidsText(
      modifier = modifier,
      bidPrice = bidPrice,
      pillState = pillState,
      isShipable = isShipable,
      composer = lComposer,
      changed = updateChangedFlags(changed or 1),
      disposeOnDeactivation = disposeOnDeactivation
    )
  }
}
