/*
 * Holds the state of the article list screen: a paged article flow, filter models, refresh and
 * loading flags, and an optional event wrapped in Consumable.
 */
package app.callbacks

import androidx.paging.PagingData
import app.base.compose.Consumable
import orderdetail.ArticleUiModel
import app.orders.filters.FilterScreenState
import app.orders.filters.FilterUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * With every default left in place, it describes an idle screen with no articles, no filters and
 * hasActiveFilters false.
 */
data class WelteRenScreenContent(
    override val articles: Flow<PagingData<ArticleUiModel>> = emptyFlow(),
    override val filters: List<FilterUiModel> = emptyList(),
    override val refreshing: Boolean = false,
    val event: Consumable<DaldeVioEvent>? = null,
    val loading: Boolean = false,
) : FilterScreenState {

    // True as soon as one of the filters has a selection.
    override val hasActiveFilters: Boolean
        get() = filters.any { it.enabled }
}
