package app.article.ui2

import app.article3.ArticleState

/**
 * No-op article action, used where an item needs no action, for
 * example a click action.
 */
internal class NoOpArticleAction : (Int, ArticleState, Int, Int) -> Unit {
  /**
   * All arguments are ignored. No view model state, tracking or navigation is touched.
   */
  override fun invoke(
    index: Int,
    article: ArticleState,
    pendingLoads: Int,
    requestCount: Int,
  ) = Unit
}
