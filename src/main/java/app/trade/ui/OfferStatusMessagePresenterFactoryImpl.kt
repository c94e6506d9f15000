/*
 * Each presenter it creates shares the single StateFactory given here and takes its interactor and
 * scope from that call.
 */
package app.trade.ui

import kotlinx.coroutines.CoroutineScope as AppScope
import productdetail.ProductDetailInteractor

public class OfferStatusMessagePresenterFactoryImpl(
    val mapper: StateFactory
) : OfferStatusMessagePresenterFactory {
    override fun create(interactor: ProductDetailInteractor, scope: AppScope): OfferStatusMessagePresenterImpl {
        return OfferStatusMessagePresenterImpl(interactor,mapper, scope )
    }
}
