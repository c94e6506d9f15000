/*
 * Builds a new TitlePresenterImpl around the given interactor on every call.
 */
package app.title

import productdetail.ProductDetailInteractor

/**
 * Creates a new presenter.
 */
class TitlePresenterFactoryImpl : TitlePresenterFactory {

    override fun createPresenter(interactor: ProductDetailInteractor) = TitlePresenterImpl(interactor)
}
