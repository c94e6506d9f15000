/*
 * Requests the order for the view model's orderId and discards the result.
 */
package ui.details

class RefreshOrderContinuation(private val viewModel: WebViewScreenViewModel) {
    suspend fun run() {
        viewModel.articleDetailInteractor.getOrder(viewModel.orderId)
    }
}
