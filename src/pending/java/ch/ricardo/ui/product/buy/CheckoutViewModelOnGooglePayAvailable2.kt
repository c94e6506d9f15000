/*
 * Handles a failed Google Pay payment by tracking GooglePayPaymentFailed, passing PurchaseAborted
 * to purchaseEvents.k and then handing the error to handleError, in that order.
 */
package ch.ricardo.ui.product.buy

import ch.ricardo.common.tracking.events.GooglePayPaymentFailed

class CheckoutViewModelOnGooglePayAvailable2(private val model: CheckoutViewModel) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {

        model.trackPaymentEvent(GooglePayPaymentFailed)
        model.purchaseEvents.k(PurchaseAborted)
        model.handleError(error)
    }
}
