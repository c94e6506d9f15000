/*
 * Gives callers a bound, readable and writable reference to this view model's
 * selectedPaymentMethod property.
 */
package ch.ricardo.ui.product.buy

import ch.ricardo.ui.product.buy.change_payment_method.adapter.PaymentMethodItem

import kotlin.reflect.KMutableProperty0

internal fun CheckoutViewModel.selectedPaymentMethodReference():
        KMutableProperty0<PaymentMethodItem> =
    ::selectedPaymentMethod
