/*
 * Exposes price breakdown UI state as a StateFlow for composables to collect.
 */
package pricebreakdown

import kotlinx.coroutines.flow.StateFlow

interface PriceBreakdownPresenter {
    val state: StateFlow<UiState>
}
