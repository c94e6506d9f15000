package app.article.ui2

import app.article3.ArticleState

/**
 * Handles saved article click events.
 */
internal class ArticleClickHandler constructor(
  private val viewModel: SavedArticleViewModel,
  // Lambda callback with the article ID once clicked
  private val onArticleClick: (String) -> Unit,
) : (Int, ArticleState, Int, Int) -> Unit {
  override fun invoke(index: Int,
                      article: ArticleState, pendingLoads: Int, requestCount: Int) {
    // The grid's first visible index and scroll offset arrive under these names. They are stored
    // before tracking and navigation run.
    viewModel.pendingLoads = pendingLoads
    viewModel.requestCount = requestCount
    viewModel.tracker.logClick(index, article)
    onArticleClick(article.articleId)
  }
}
