/*
 * Draws the screen content that ContentLambda wraps, choosing the branch by the same kind. Kind 0
 * reads the search view model's UI state and passes its content, the results list view and two
 * loading flags to the fragment's filter panel. Any other kind renders a product's bid section,
 * wired to a callback bound to the product fragment.
 */
package app.search.navigation

import binding.SearchResultBinding
import ch.ricardo.shared.data.models.response.product.Product
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.searchResult.SearchResultFragment
import androidx.compose.runtime.Composer
import productui.ProductFragmentCallback
import productview.RenderBidSection

class ScreenContentLambda(private val kind: Int, private val target: Any, private val payload: Any) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, int: Int) {
        when (kind) {
            0 -> {
                // Nothing changed, so the composer may skip this group.
                if ((int and 0xb) == 2 && composer.i()) {
                    composer.D()
                } else {
                    val fragment = target as SearchResultFragment
                    val composeView = payload as SearchResultBinding
                    val state = l2.a3_2.b(fragment.getViewModel().uiState, composer)
                    val filterPanelData = state.value.content
                    val composeView2 = composeView.searchResultsList
                    val loadingState = state.value.loading
                    // Each loading flag is false when the loading state is null, so missing
                    // loading information reaches the panel as not loading.
                    val topBarLoading = loadingState != null && loadingState.topBarLoading
                    val loadingState2 = state.value.loading
                    // The filter panel receives the top-bar flag and the result flag separately,
                    // so each loading indicator can differ from the other.
                    fragment.SearchFilterPanel(
                        filterPanelData,
                        composeView2,
                        topBarLoading,
                        loadingState2 != null && loadingState2.resultLoading,
                        composer,
                        32840
                    )
                }
            }

            else -> {
                // This branch uses the same skip check as the first one. When the group is
                // skipped, the product is not read.
                if ((int and 0xb) == 2 && composer.i()) {
                    composer.D()
                } else {
                    val product = target as Product
                    val productFragment = payload as ProductFragment
                    // A null attribute list becomes an empty list before rendering. The fifth
                    // argument is always null here.
                    val attributes = product.attributes
                    RenderBidSection(
                        product.availabilityId,
                        product.description,
                        attributes ?: emptyList(),
                        product.articleId,
                        null,
                        product.banner,
                        ProductFragmentCallback(productFragment, 0),
                        composer,
                        576
                    )
                }
            }
        }
    }
}
