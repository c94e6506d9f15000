/*
 * Builds a presenter bound to one interactor and the scope that runs its message flow.
 */
package app.trade.ui

import kotlinx.coroutines.CoroutineScope as AppScope
import productdetail.ProductDetailInteractor

public interface OfferStatusMessagePresenterFactory {
    fun create(interactor: ProductDetailInteractor, scope: AppScope): OfferStatusMessagePresenterImpl
}
