/*
 * Wraps a call to ArticlesContent as a composable lambda that holds every argument, so the call
 * can run later with a given composer.
 */
package app.orders.filters

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import orderdetail.ArticleUiModel

class FilterScreenContentLambda(
  val content: FilterScreenState,
  val flags: Int,
  val onRefresh: () -> Unit,
  val isEnabled: Boolean,
  val onSortClick: () -> Unit,
  val onFilterClick: () -> Unit,
  val onClearClick: () -> Unit,
  val onRetryClick: () -> Unit,
  val onItemClick: (ArticleUiModel) -> Unit,
  val updateFlags: Int,
  val changedFlags: Int
) : (Composer, Int) -> Unit {
  override operator fun invoke(composer: Composer, changed: Int) {
    // The stored update flags go through updateChangedFlags with their lowest bit set, and the
    // changed argument is not passed on.
    ArticlesContent(content, flags, onRefresh, isEnabled, onSortClick, onFilterClick, onClearClick, onRetryClick, onItemClick, composer, updateChangedFlags(updateFlags or 1), changedFlags)
  }

}
