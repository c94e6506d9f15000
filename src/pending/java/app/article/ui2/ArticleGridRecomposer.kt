package app.article.ui2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import app.article3.ArticleState
import app.category.CategoryInfo

/**
 * Composable that displays the saved articles list.
 *
 * @param modifier [Modifier] to apply to the layout corresponding to the list.
 * @param filterState contains the current filters and selectedItem
 * @param contentPadding a padding around the whole content.
 */
@Composable
fun ArticleGridRecomposer(articles: LazyPagingItems<ArticleState>,
  filterState: FilterState,
  modifier: Modifier,
  contentPadding: PaddingValues,
  spacing: Int,
  numColumns: Int,
  onItemAction: (Int, ArticleState, Int, Int) -> Unit,
  headerContent: @Composable () -> Unit,
  // Lambda that is invoked when a category filter is clicked
  onFilterSelected: (CategoryInfo?) -> Unit,
) {
  // A public wrapper that hands every argument to SavedArticlesList in the same order.
  // onFilterSelected accepts null, so a cleared selection can reach it.
  SavedArticlesList(
      articles,
      filterState,
      modifier,
      contentPadding,
      spacing,
      numColumns,
      onItemAction,
      headerContent,
      onFilterSelected)
}
