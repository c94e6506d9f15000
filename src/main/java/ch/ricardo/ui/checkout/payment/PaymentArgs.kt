/*
 * Parcelable bundle of order, seller and article identifiers, a BigDecimal price, order-state
 * flags and the chosen PaymentOptionItem, which parcelize can write because that sealed type is
 * itself Parcelable.
 */
package ch.ricardo.ui.checkout.payment

import android.os.Parcelable

import ch.ricardo.ui.checkout.changePaymentMethod.adapter.PaymentOptionItem

import java.math.BigDecimal

import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentArgs(
    val orderId: String,
    val sellerId: String,
    val price: BigDecimal,
    val articleId: String,
    val paidOrder: Boolean,
    val articleTitle: String,
    val articleImage: String?,
    val existingOrder: Boolean,
    val torlazoPayment: Boolean,
    val paymentMethod: PaymentOptionItem
) : Parcelable
