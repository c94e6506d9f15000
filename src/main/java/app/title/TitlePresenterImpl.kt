package app.title

import auction.state.QnaAvailability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import productdetail.ProductDetailInteractor

/**
 * Represents the ProductDetail presenter.
 *
 * @param interactor The interactor to be used.
 */
class TitlePresenterImpl(interactor: ProductDetailInteractor) : TitleStatusProvider {

    /**
     * Loading while the state is loading, otherwise the title of the product.
     */
    private val titleStatus: Flow<TitleStatus> = combine(interactor.scope, interactor.products) { state, products ->
        when (state) {
            is QnaAvailability.Loading -> TitleStatus.Loading
            else -> TitleStatus.Content(products.title)
        }
    }

    /**
     * Returns a flow of the ProductDetail content.
     */
    override fun getStatus() = titleStatus
}
