/*
 * Fills a lazy list with one row per paged article, keyed through the paging items. Each row shows
 * the article, or a placeholder, through BoughtArticleItemContent.
 */
package app.orders.filters

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import app.navigation2.DispatcherModuleConfigurator
import orderdetail.ArticleUiModel

class SelviFenListLambda(
  val lazySelviFen: LazyPagingItems<ArticleUiModel>,
  val onArticleClick: (String) -> Unit
) : (LazyListScope) -> Unit {
  override operator fun invoke(p1: LazyListScope) {
    val count = lazySelviFen.itemCount
    val key = lazySelviFen.itemKey(DispatcherModuleConfigurator(1))
    // The row content object is built once per call and shared by every index.
    val itemContent = BoughtArticleItemContent(lazySelviFen, onArticleClick)
    p1.items(count = count, key = key) { index ->
      itemContent(index)
    }
  }

}
