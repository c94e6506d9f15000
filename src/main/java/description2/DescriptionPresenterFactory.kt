package description2

import productdetail.ProductDetailInteractor

/**
 * Builds a description presenter bound to the given interactor; onDescriptionChanged is called whenever the
 * description it shows changes (a translation applied or reverted).
 */
interface DescriptionPresenterFactory {
    fun create(interactor: ProductDetailInteractor, onDescriptionChanged: () -> Unit): DescriptionPresenter
}
