package app.trade.ui

import coroutine.AppScope
import productdetail.ProductDetailInteractor

public class OfferStatusMessagePresenterFactoryImpl(
    val mapper: StateFactory
) : OfferStatusMessagePresenterFactory {
    /**
     * The injected mapper is shared; every call returns a new presenter.
     */
    override fun create(interactor: ProductDetailInteractor, scope: AppScope): OfferStatusMessagePresenterImpl {
        return OfferStatusMessagePresenterImpl(interactor,mapper, scope )
    }
}
