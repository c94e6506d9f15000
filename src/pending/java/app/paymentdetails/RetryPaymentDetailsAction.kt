/*
 * Retries loading payment details for the view model's own order id.
 */
package app.paymentdetails

class RetryPaymentDetailsAction(private val viewModel: PaymentDetailsViewModel) {
    suspend operator fun invoke() {
        viewModel.fetchPaymentDetails(viewModel.orderId)
    }
}
