/*
 * Marks the order as paid, tracks the event, then emits PaymentCompleted. orderId and itemId must
 * be non-null.
 */
package ch.ricardo.ui.checkout.payment

import payments.PaymentCompleted
import payments.PaymentViewModel
import tracking.TrackingEvent

suspend fun PaymentViewModel.markAsPaid() {
    orderRepository.markAsPaid(orderId!!)
    trackEvent(TrackingEvent.Payment.MarkAsPaid)
    paymentEvents.value = PaymentCompleted(orderId!!, itemId!!)
}
