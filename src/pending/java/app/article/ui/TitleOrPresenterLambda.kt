/*
 * Replays either a TitleRow call or a PriceBreakdownDialog call, chosen by mode. What content and
 * title hold depends on that choice.
 */
package app.article.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ch.ricardo.shared.ui.model.TextModel

/**
 * Restart lambda for [TitleRow] (mode 0) or [PriceBreakdownDialog] (any other mode).
 */
class TitleOrPresenterLambda(
  val content: Any?,
  val title: Any?,
  val flags: Int,
  val extraFlags: Int,
  val mode: Int,
) : Function2<Composer?, Int, Unit> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(lComposer: Composer?, unchanged: Int) {
    // Mode 0 expects content to be a Modifier? and title a TextModel.WithParams. Any other mode
    // expects a PriceBreakdownPresenter and an optional dismiss callback; a mismatch throws
    // ClassCastException. Both branches set bit 0 of flags.
    when (mode) {
      0 -> TitleRow(
        content as Modifier?,
        title as TextModel.WithParams,
        lComposer,
        updateChangedFlags(flags or 1),
        extraFlags
      )

      else -> PriceBreakdownDialog(
        presenter = content as PriceBreakdownPresenter,
        onDismiss = title as (() -> Unit)?,
        composer = lComposer,
        changed = updateChangedFlags(flags or 1),
        disposeOnDeactivation = extraFlags
      )
    }
  }
}
