/*
 * When loading seller contact details fails, turns loading off and passes the error to
 * handleError.
 */
package ch.ricardo.ui.checkout.payment

import payments.PaymentViewModel

class SellerContactDetailsErrorHandler(
    private val viewModel: PaymentViewModel,
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        viewModel.setLoading(false)
        viewModel.handleError(error)
    }
}
