package app.orders.filters

import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import app.orders2.OrderActionRow
import app.orders2.ShimmerBar
import orderdetail.ArticleUiModel

class BoughtArticleItemContent(
  val lazySelviFen: LazyPagingItems<ArticleUiModel>,
  val onArticleClick: (String) -> Unit
) {
  // Shows the article at the index, or a placeholder while it is not loaded yet.
  @Composable
  operator fun invoke(index: Int) {
    // Indexing with get, rather than peek, also prompts Paging to load more pages as rows appear.
    lazySelviFen[index]?.let { lazyBoughtArticle ->
      OrderActionRow(model = lazyBoughtArticle, onClick = onArticleClick)
    } ?: ShimmerBar()
  }

}
