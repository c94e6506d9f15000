package app.search.navigation

import ch.ricardo.ui.searchResult.SearchResultViewModel
import status.StatusScreenViewModel

class SearchResultAction(
  private val kind: Int,
  private val receiver: Any,
) : () -> Unit {
  /**
   * Runs the action selected by [kind] on the receiver: kind 0 starts loading the search,
   * any other kind launches a retry on the status screen.
   */
  override fun invoke() {
    // The receiver must match kind: a receiver of the wrong type throws ClassCastException at the
    // cast.
    when (kind) {
      0 -> (receiver as SearchResultViewModel).startSearchLoad()
      else -> (receiver as StatusScreenViewModel).retry()
    }
  }
}
