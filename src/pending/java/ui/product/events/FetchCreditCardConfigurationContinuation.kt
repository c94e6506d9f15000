/*
 * Suspending step that loads the credit card configuration, stores its items on the view model,
 * then rebuilds the buy-now and bid states from the current UI state. Both states are published in
 * one copy. Both mappers receive the same stored items and the same selected shipping option, so
 * the two states are built from matching inputs.
 */
package ui.product.events

import ch.ricardo.ui.product.ProductViewModel
import kotlinx.coroutines.CoroutineScope
import results.valueOrNull

class FetchCreditCardConfigurationContinuation(
    private val viewModel: ProductViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val configuration = viewModel.creditCardInteractor.fetchConfiguration().valueOrNull()
        // A failed fetch, or a configuration without items, stores an empty list, so the mappers
        // always get a non-null list.
        viewModel.creditCardItems = configuration?.items ?: emptyList()
        val currentState = viewModel.getState()
        // With no current state nothing is published, but the fetched items stay stored on the
        // view model.
        if (currentState != null) {
            val isTorvoTorEnabled = !viewModel.isTorvoTorBannerCollapsed()
            val buyNowItems = viewModel.creditCardItems
            val shippingState = currentState.shippingState
            val buyNowShippingOption = shippingState.selected().option
            val buyNowState = viewModel.buyNowStateMapper.map(
                currentState.product,
                isTorvoTorEnabled,
                buyNowItems,
                buyNowShippingOption,
            )
            val isTorvoTorEnabledForBid = !viewModel.isTorvoTorBannerCollapsed()
            val bidItems = viewModel.creditCardItems
            val isPlanned = viewModel.isPlanned
            // Defaults to false when the state or its bid state is null.
            val isBidByCurrentUser = viewModel.getState()?.bidState?.isOwner ?: false
            val bidShippingOption = shippingState.selected().option
            val bidState = viewModel.bidStateMapper.map(
                currentState.product,
                isPlanned,
                isBidByCurrentUser,
                isTorvoTorEnabledForBid,
                bidItems,
                bidShippingOption,
            )
            // Only bidState and buyNowState change; every other field comes from the state read at
            // the start of this step.
            viewModel.uiState.value = currentState.copy(
                bidState = bidState,
                buyNowState = buyNowState,
            )
        }
    }
}
