/*
 * Exposes the offer status as a TradeState flow that always holds a current value.
 */
package app.trade.ui

import kotlinx.coroutines.flow.StateFlow

public interface OfferStatusMessagePresenter {
    val message: StateFlow<TradeState>
}
