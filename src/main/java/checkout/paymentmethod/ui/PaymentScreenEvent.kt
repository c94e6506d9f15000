/*
 * Events the payment screen reacts to; CloseEvent carries no data.
 */
package checkout.paymentmethod.ui

sealed interface PaymentScreenEvent {
    data object CloseEvent : PaymentScreenEvent
}
