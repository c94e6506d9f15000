/*
 * Applies a new quantity after a 250 ms delay. It recomputes the total, may swap the selected
 * payment method when the total is under 0.5, copies the new values into the current view state
 * and stores the quantity. It then runs CheckoutViewModelOnQuantityChange111 on model.dispatcher.
 */
package ch.ricardo.ui.product.buy

import ch.ricardo.data.models.response.product.PaymentOption
import ch.ricardo.data.payment.mappers.toProductPaymentOption
import ch.ricardo.ui.product.buy.change_payment_method.adapter.GooglePay
import ch.ricardo.ui.product.buy.change_payment_method.adapter.PaymentMethodItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CheckoutViewModelOnQuantityChange11(val outer: CheckoutViewModelOnQuantityChange1) {

    suspend operator fun invoke() {
        delay(250L)
        val model = outer.model
        val newQuantity = outer.newQuantity
        model.totalAmount = model.calculateTotal(newQuantity, model.purchaseInformation)
        // Example: a total of 0.40 makes totalIsUnderLimit true, while 0.50 or more makes it
        // false.
        val totalIsUnderLimit = model.totalAmount.toDouble() < 0.5
        val isNotApplePay =
            model.selectedPaymentMethod.savedCard == null && model.selectedPaymentMethod.savedAccount == null && model.selectedPaymentMethod.paymentOption != GooglePay

        // Below 0.50 a saved card or Google Pay is replaced by the first option that is not CREDIT_CARD
        val showCash = !isNotApplePay && totalIsUnderLimit
        if (showCash) {
            // first throws NoSuchElementException if every payment option is CREDIT_CARD.
            model.selectedPaymentMethod =
                PaymentMethodItem(
                    model.purchaseInformation.paymentOptions.first { it != PaymentOption.CREDIT_CARD }.toProductPaymentOption()
                )
        }

        // The copies are made with ?., so if d() returns null, both branches pass null to l.
        model.viewState.l(
            when (showCash) {
                true -> model.viewState.d()
                    ?.copy(
                        totalAmount = model.totalAmount,
                        quantity = newQuantity,
                        selectedPaymentMethod = model.selectedPaymentMethod,
                        showCash = true
                    )
                false -> model.viewState.d()?.copy(totalAmount = model.totalAmount, quantity = newQuantity, showCash = false)
            }
        )

        model.quantity = newQuantity
        // onQuantityUpdated runs only after totalAmount, the view state and quantity have all been
        // set.
        withContext(model.dispatcher) {
            CheckoutViewModelOnQuantityChange111(this@CheckoutViewModelOnQuantityChange11)()
        }
    }
}
