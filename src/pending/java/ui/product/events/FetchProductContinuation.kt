/*
 * Suspending step that fetches the product for the view model's article id and origin and applies
 * it to state. It then starts the after-load block, feeds product analytics and shows the product.
 * Finally it logs a Q&A event, emits a billing-status check and, in one case, a SolteTra event.
 */
package ui.product.events

import app.article2.isNotOpen
import ch.ricardo.ui.product.ProductViewModel
import ch.ricardo.ui.product.UserProductOrigin
import kotlinx.coroutines.CoroutineScope

class FetchProductContinuation(
    private val viewModel: ProductViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val product = viewModel.productInteractor.fetchProduct(viewModel.articleId, viewModel.origin)
        viewModel.applyProductState(product)
        viewModel.handleProductUpdate(product)
        viewModel.launchJob(AfterProductLoadedBlock(viewModel, null))
        val isSeller = viewModel.isSeller
        val productAnalytics = viewModel.productAnalytics
        productAnalytics.updateProduct(product, isSeller)
        val currentProduct = viewModel.getProduct()
        productAnalytics.trackProduct(product.currentUserId, currentProduct)
        viewModel.productState.showProduct(product)
        // Uses the first category's id, or an empty string when the product has no categories.
        val categoryId = product.categories.firstOrNull()?.categoryId.orEmpty()
        val bidPrice = product.bidPrice
        val price = product.buyNowPrice
        viewModel.qnAAnalytics.logEvent(product.articleId, categoryId, bidPrice, price)
        val billingStatus = viewModel.userManager.getUser()?.billingStatus
        // With no user or no billing status the flag is false, so BillingStatusChecked receives
        // true.
        val isBillingStatusNotOpen = billingStatus?.isNotOpen() ?: false
        viewModel.events.tryEmit(BillingStatusChecked(!isBillingStatusNotOpen))
        // The SolteTra event is emitted only while a price offer is active and the user origin is
        // SolteTra.
        if (viewModel.viewModelState is PriceOfferActive && viewModel.userOrigin is UserProductOrigin.SolteTra) {
            viewModel.emitSolteTra(product)
        }
    }
}
