/*
 * Holds the product type screen state: the suggested types, the current selection, a navigation
 * event and the search sub-state.
 */
package productType

import app.base.compose.Consumable
import app.listing4.ListingExitEvent
import app.ui.overlay.ListingContent

data class ProductTypeViewState(
    val suggested: List<ProductTypeUiModel> = listOf(),
    val selected: ProductTypeUiModel? = null,
    val navigationEvent: Consumable<ListingExitEvent>? = null,
    val search: SearchModel = SearchModel(),
) : ListingContent
