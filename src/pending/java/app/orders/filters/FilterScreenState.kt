package app.orders.filters

import androidx.paging.PagingData
import app.ui.overlay.ListingContent
import kotlinx.coroutines.flow.Flow
import orderdetail.ArticleUiModel

/**
 * State for the list: a paged stream of articles, loading and empty flags, and the filter chips.
 */
interface FilterScreenState : ListingContent {
  val articles: Flow<PagingData<ArticleUiModel>>
  val isLoading: Boolean
  val isEmpty: Boolean
  val filters: List<FilterUiModel>
}
