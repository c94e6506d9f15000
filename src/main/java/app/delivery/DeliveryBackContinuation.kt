/*
 * Going back refreshes the listing under manual pricing; otherwise it submits the delivery choice,
 * then saves the listing.
 */
package app.delivery

class DeliveryBackContinuation(
    private val viewModel: DeliveryViewModel
) {
    suspend fun invoke() {
        if (viewModel.manualPricingEnabled) {
            viewModel.interactor.refreshListing()
        } else {
            viewModel.submitDeliveryChoice()
            viewModel.interactor.saveListing()
        }
    }
}
