/*
 * The checkout stages: loading, delivery, rapid checkout and payment.
 */
package checkout.step

sealed class CheckoutStep {

    data object Loading : CheckoutStep()

    data object DeliveryStep : CheckoutStep()

    data object RapidCheckout : CheckoutStep()

    data object PaymentStep : CheckoutStep()
}
