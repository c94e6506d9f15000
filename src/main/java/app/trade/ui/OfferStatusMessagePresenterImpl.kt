/*
 * Maps the interactor's offerScope flow into a StateFlow of TradeState, which shows TradeStateIdle
 * until the first mapped value arrives.
 */
package app.trade.ui

import kotlinx.coroutines.CoroutineScope as AppScope
import productdetail.ProductDetailInteractor
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

public class OfferStatusMessagePresenterImpl(
    interactor: ProductDetailInteractor,
    val mapper: StateFactory,
    coroutine: AppScope
) : OfferStatusMessagePresenter {
    /**
     * Eagerly starts collecting at construction and runs until the scope ends; mapper is a
     * constructor property, so it is already set when this is handed out.
     */
    override val message: StateFlow<TradeState> = OfferStatusMessageFlow(interactor.offerScope, this)
        .stateIn(coroutine, SharingStarted.Eagerly, TradeState.TradeStateIdle)
}
