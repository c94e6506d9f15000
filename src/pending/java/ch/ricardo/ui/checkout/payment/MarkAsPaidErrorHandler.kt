/*
 * Handles failures when marking an order as paid. An already-paid order counts as completed. Any
 * other error resets the payment status to Idle and goes to handleException.
 */
package ch.ricardo.ui.checkout.payment

import ch.ricardo.data.exceptions.OrderAlreadyPaidException
import payments.PaymentCompleted
import payments.PaymentStatus
import payments.PaymentViewModel

class MarkAsPaidErrorHandler(
    private val viewModel: PaymentViewModel
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // Order already paid, we can simply move on
        if (error == OrderAlreadyPaidException) {
            // Requires both orderId and itemId to be non-null.
            viewModel.paymentEvents.value = PaymentCompleted(viewModel.orderId!!, viewModel.itemId!!)
        } else {
            viewModel.paymentStatus.value = PaymentStatus.Idle
            viewModel.handleException(error)
        }
    }
}
