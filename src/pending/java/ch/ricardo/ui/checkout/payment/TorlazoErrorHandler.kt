/*
 * When loading torlazo data fails, sets loading on and passes the error to handleError.
 */
package ch.ricardo.ui.checkout.payment

import payments.PaymentViewModel

class TorlazoErrorHandler(
    private val viewModel: PaymentViewModel
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        viewModel.setLoading(true)
        viewModel.handleError(error)
    }
}
