/*
 * Launches delivery-info observation in the view model's scope and serves as the retry action.
 */
package app.delivery

class ObserveDeliveryFunction(
    private val viewModel: DeliveryViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.launchInScope {
            ObserveDeliveryContinuation(viewModel).invoke()
        }
    }
}
