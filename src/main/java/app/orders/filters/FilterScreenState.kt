package app.orders.filters

import androidx.paging.PagingData
import app.ui.overlay.ListingContent
import kotlinx.coroutines.flow.Flow
import orderdetail.ArticleUiModel

/**
 * State for the list: a paged stream of articles, the refreshing flag, the filter chips and whether one is active.
 */
interface FilterScreenState : ListingContent {
  val articles: Flow<PagingData<ArticleUiModel>>
  val refreshing: Boolean
  val hasActiveFilters: Boolean
  val filters: List<FilterUiModel>
}
