/*
 * Helpers that turn payment options into analytics values: one gathers payment types from delivery
 * methods, the other encodes a list as a count-prefixed, pipe-separated string.
 */
package app.analytics.checkout

import ch.ricardo.checkout.common.data.order.ComputePaymentMethod
import ch.ricardo.checkout.completion.data.network.DeliveryMethod
import app.checkout.order.PaymentMethod as PaymentMethod2

/**
 * Flattens every delivery method's payment options in the map's value order, keeping duplicates
 * that appear in more than one method.
 */
fun Map<*, DeliveryMethod>.collectPaymentMethodTypes(): ArrayList<PaymentMethod2> =
    values
        .map(DeliveryMethod::paymentOptions)
        .flatten()
        .let { paymentOptions ->
            paymentOptions.mapTo(ArrayList(paymentOptions.size), ComputePaymentMethod::paymentType)
        }

/**
 * The count comes first, then one "|name" per entry: an empty list gives "0", and [CREDIT_CARD,
 * BANK_TRANSFER] gives "2|credit_card|bank".
 */
fun ArrayList<PaymentMethod2>.joinPaymentTypes(): String =
    StringBuilder()
        .apply {
            append(this@joinPaymentTypes.size)
            this@joinPaymentTypes.forEach { paymentType ->
                val analyticsName = when (paymentType) {
                    PaymentMethod2.CREDIT_CARD -> "credit_card"
                    PaymentMethod2.TWINT -> "twint"
                    PaymentMethod2.BANK_TRANSFER -> "bank"
                    PaymentMethod2.CASH -> "cash"
                }
                append("|$analyticsName")
            }
        }
        .toString()
