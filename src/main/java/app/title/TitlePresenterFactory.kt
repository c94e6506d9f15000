package app.title

import productdetail.ProductDetailInteractor

/**
 * Represents a presenter factory.
 */
interface TitlePresenterFactory {
    /**
     * Creates a new presenter.
     *
     * @param interactor The interactor to be used.
     */
    fun createPresenter(interactor: ProductDetailInteractor): TitlePresenterImpl
}
