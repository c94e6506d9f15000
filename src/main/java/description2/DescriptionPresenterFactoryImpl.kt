package description2

import auction.state.QnaAvailability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import productdetail.ProductDetailInteractor

/**
 * Each call builds a new presenter; nothing is shared between calls.
 */
class DescriptionPresenterFactoryImpl : DescriptionPresenterFactory {
    override fun create(interactor: ProductDetailInteractor, onDescriptionChanged: () -> Unit): DescriptionPresenter =
        DescriptionPresenterImpl(interactor, onDescriptionChanged)
}

/**
 * Loading while the translation loads, otherwise the description of the product, as the title presenter does for
 * the title.
 */
class DescriptionPresenterImpl(
    interactor: ProductDetailInteractor,
    onDescriptionChanged: () -> Unit,
) : DescriptionPresenter {
    private val descriptionStatus: Flow<DescriptionStatus> = combine(interactor.scope, interactor.products) { state, product ->
        when (state) {
            is QnaAvailability.Loading -> DescriptionStatus.Loading
            else -> DescriptionStatus.Content(product.description)
        }
    }.distinctUntilChanged().onEach { if (it is DescriptionStatus.Content) onDescriptionChanged() }

    override fun getStatus() = descriptionStatus
}
