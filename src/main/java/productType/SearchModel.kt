/*
 * Holds the search sub-state. A default instance is loading and not searching, with no product
 * types, no selection and no error.
 */
package productType

import app.ui.overlay.ScreenOverlayError

data class SearchModel(
    val isSearching: Boolean = false,
    val allProductTypes: List<ProductTypeUiModel> = listOf(),
    val selectedProductType: ProductTypeUiModel? = null,
    val isLoading: Boolean = true,
    val dialogErrorOverlay: ScreenOverlayError? = null,
)
