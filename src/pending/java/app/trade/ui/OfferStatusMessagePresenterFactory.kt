package app.trade.ui

import coroutine.AppScope
import productdetail.ProductDetailInteractor

/**
 * Each call builds a fresh presenter bound to the given interactor and scope.
 */
public interface OfferStatusMessagePresenterFactory {
    fun create(interactor: ProductDetailInteractor, scope: AppScope): OfferStatusMessagePresenterImpl
}
