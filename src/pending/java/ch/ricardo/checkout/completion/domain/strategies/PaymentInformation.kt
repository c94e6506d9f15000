/*
 * Bundles order, seller, article and chosen payment method details into one Parcelable value that
 * can be put in a Bundle. The payment method is held as a PaymentMethodItem, whose subclasses are
 * themselves Parcelize types.
 */
package ch.ricardo.checkout.completion.domain.strategies

import android.os.Parcelable

import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodItem

import java.math.BigDecimal

import kotlinx.parcelize.Parcelize

/**
 * Only articleImage and deltaRevenue may be null. The money amounts use BigDecimal, so decimal
 * values stay exact.
 */
@Parcelize
data class PaymentInformation(
    val orderId: String,
    val legacyOrderId: String,
    val sellerId: String,
    val price: BigDecimal,
    val paidOrder: Boolean,
    val articleId: String,
    val articleTitle: String,
    val articleImage: String?,
    val existingOrder: Boolean,
    val torlazoPayment: Boolean,
    val paymentMethod: PaymentMethodItem,
    val deltaRevenue: BigDecimal?
) : Parcelable
