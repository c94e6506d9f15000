/*
 * Zero-argument click action that picks one of five behaviors by localUuid, casting target and
 * onBack to the types each branch needs.
 */
package app.lanberel.ui

import locationfilter.LocationRange
import app.navigation4.canNavigateUp
import app.pictures2.UploadState
import app.ui2.ButtonState
import ch.ricardo.ui.search.SearchFragment
import ch.ricardo.util.ui.views.input.SearchEditText
import ui.helpers.DrawableUtils

class WrappedClickAction(
  private val localUuid: Int,
  private val target: Any?,
  private val onBack: Any?,
) : Function0<Unit> {
  override fun invoke(): Unit {
    when (localUuid) {
      0 -> {
        if (!(target as SummaryViewState).isSubmitting)
          (onBack as (() -> Unit)).invoke()
      }
      1 -> {
        (target as SearchEditText).clearFocus()
        (onBack as SearchFragment).activity?.let { DrawableUtils.hideKeyboard(it, target) }
        // Clears focus from the search field and hides the keyboard before calling canNavigateUp
        // with the fragment. If the fragment has no activity, the keyboard step is skipped.
        canNavigateUp(onBack)
      }
      // A null callback makes this branch do nothing.
      2 -> {
        (target as ((String) -> Unit)?)?.invoke((onBack as UploadState).localUuid)
      }
      // The callback runs only when the button state is Enabled.
      3 -> {
        if (target is ButtonState.Enabled)
          (onBack as (() -> Unit)).invoke()
      }
      else -> (target as (LocationRange) -> Unit).invoke(onBack as LocationRange)
    }
  }
}
