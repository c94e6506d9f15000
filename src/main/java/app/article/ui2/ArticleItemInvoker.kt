/*
 * Adapts an (index, article) callback into the four-argument item action, appending the grid's
 * scroll position as read at call time.
 */
package app.article.ui2

import androidx.compose.foundation.lazy.grid.LazyGridState
import app.article3.ArticleState

/**
 * Forwards an item interaction together with the grid's current scroll position.
 */
internal class ArticleItemInvoker constructor(
  private val onItemAction: (Int, ArticleState, Int, Int) -> Unit,
  private val gridState: LazyGridState,
) : (Int, ArticleState) -> Unit {
  override fun invoke(
      index: Int,
      article: ArticleState,
  ) {
    // Read on every call, so the action sees the position at the moment of interaction.
    val firstVisibleItemIndex = gridState.firstVisibleItemIndex
    val firstVisibleItemScrollOffset = gridState.firstVisibleItemScrollOffset
    onItemAction(index, article, firstVisibleItemIndex, firstVisibleItemScrollOffset)
  }
}
