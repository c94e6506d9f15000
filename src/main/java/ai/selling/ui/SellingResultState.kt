/*
 * Holds the three states the selling sheet renders: loading, an error carrying a ViewEvent, or
 * generated content.
 */
package ai.selling.ui

import app.base.compose.ViewEvent

sealed class SellingResultState {
    data object Loading : SellingResultState()
    data class Error(val error: ViewEvent) : SellingResultState()
    data class SellingResultContentState(
        val title: String,
        val description: String,
        val prices: PriceRange?,
        val loadingToSelling: Boolean
    ) : SellingResultState()
}
