package app.article.ui2

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import app.article3.ArticleState
import app.category.CategoryInfo

/**
 * Renders the filter state, header, main saved article items for the
 * given load state.
 */
internal class ArticleGridContent constructor(private val articles: LazyPagingItems<ArticleState>,
  // Lambda that is invoked when a category filter is clicked
  private val onFilterSelected: (CategoryInfo) -> Unit,
  private val spacing: Float,
  // The category filter state
  private val filterState: FilterState,
  private val headerContent: @Composable () -> Unit,
  // The action to invoke when an article item is interacted with
  private val onItemAction: (Int, ArticleState, Int, Int) -> Unit,
  private val gridState: LazyGridState,
) : (LazyGridScope) -> Unit {
  override fun invoke(grid: LazyGridScope) {
    // Filter row
    grid.item(
      span = { GridItemSpan(maxLineSpan) }
    ) {
      // The filter row is added in every load state and spans all columns.
      ListItemContent(spacing, headerContent, filterState)
    }

    // One invoker is built for each grid pass and shared by all items.
    val itemInvoker: (Int, ArticleState) -> Unit = ArticleItemInvoker(onItemAction, gridState)

    // Header content
    when (articles.loadState.refresh) {
      is LoadState.Loading -> grid.item(
        span = { GridItemSpan(maxLineSpan) },
        content = ArticleComposables.headerContent
      )
      is LoadState.Error -> {
      }
      is LoadState.NotLoading -> {
        // Main content
        grid.items(
          count = articles.itemCount,
          key = articles.itemKey { it.articleId },
          contentType = articles.itemContentType { ArticleState::class }
        ) {
          SavedArticleItems(articles, itemInvoker, onFilterSelected)
        }
      }
    }

    // Append states
    when (articles.loadState.append) {
      is LoadState.Loading -> grid.item(
        span = { GridItemSpan(maxLineSpan) },
        content = ArticleComposables.footerContent
      )
      is LoadState.Error -> grid.item(span = { GridItemSpan(maxLineSpan) }) {
        // An append error adds a full-width row with retry content below the items.
        ErrorStateContent(articles)
      }
      is LoadState.NotLoading -> {
        // NOOP
      }
    }
  }
}
