/*
 * Immutable screen state that implements FilterScreenState with paged articles, filter models,
 * refresh and loading flags, and an optional SelviFenAction wrapped in Consumable.
 */
package app.braneria

import app.orders.filters.FilterScreenState
import app.base.compose.Consumable
import orderdetail.ArticleUiModel
import app.orders.filters.FilterUiModel
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * The defaults describe the initial state: no articles, no filters and not refreshing, but loading
 * is already true.
 */
data class SelviFenContent(
    override val articles: Flow<PagingData<ArticleUiModel>> = emptyFlow(),
    override val filters: List<FilterUiModel> = emptyList(),
    override val refreshing: Boolean = false,
    val loading: Boolean = true,
    val event: Consumable<SelviFenAction>? = null
) : FilterScreenState {

    // Há filtros ativos quando pelo menos um filtro está selecionado.
    override val hasActiveFilters: Boolean
        get() = filters.any { it.enabled }
}
