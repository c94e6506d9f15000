/*
 * Converts the orders-module ArticleDataModel into the order-detail network ArticleDataModel. Most
 * fields are copied by position, dates become strings through toString, and the nested shipping,
 * status-update, cancellation and transaction objects are rebuilt as their network types. Since
 * every constructor argument is positional, reordering them could silently swap fields of the same
 * type.
 */
package app.article.mapper

import ch.ricardo.orderdetaildata.data.network.models.ArticleDataModel
import ch.ricardo.orderdetaildata.data.network.models.Cancellation
import ch.ricardo.orderdetaildata.data.network.models.OrderStatusUpdates
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.payment.TransactionMethod
import app.payment.models.TransactionMethod3
import money2.Currency as Money
import orders.models.ArticleDataModel as ArticleDataModel2
import money2.toCurrency
import mapper.payment.PriceOfferDetails as TransactionType

fun ArticleDataModel2.toArticleDataModel(): ArticleDataModel {
    return ArticleDataModel(
        orderId,
        legacyOrderId,
        articleId,
        buyerId,
        sellerId,
        articleTitle,
        imageUrl,
        creationDate.toString(),
        totalPrice,
        quantity,
        unitPrice,
        buyerHasPaid,
        shippingOption.run {
            // Cost is converted with toCurrency, and the last argument is always an empty list.
            LegacyShippingOption(
                methodId,
                condition,
                cost.toCurrency(),
                isCumulativeShipping,
                label,
                packageId,
                emptyList()
            )
        },
        sellerOrderStatus,
        buyerOrderStatus,
        sellerNickname,
        buyerNickname,
        cancellationDate?.toString(),
        orderStatusUpdates.run {
            // Each timestamp is nullable, and a null stays null rather than becoming text.
            OrderStatusUpdates(
                buyerHasPaidUpdatedAt?.toString(),
                paymentStatusUpdatedAt?.toString(),
                shippingStatusUpdatedAt?.toString(),
                deliveryStatusUpdatedAt?.toString(),
                sellerRatingStatusUpdatedAt?.toString(),
                buyerRatingStatusUpdatedAt?.toString()
            )
        },
        cancellation?.run {
            // With ?.run, a missing cancellation makes the whole field null.
            Cancellation(
                status,
                expirationDate?.toString(),
                creationDate?.toString(),
                updatedAt?.toString(),
                sellerDescription,
                buyerDescription,
                reason,
            )
        },
        transactionMethod.run {
            // This when has no else branch, so any new TransactionMethod3 value must be mapped
            // here before the code compiles.
            TransactionMethod(
                when (type) {
                    TransactionMethod3.SECURED -> TransactionType.SECURED
                    TransactionMethod3.NOT_SECURED -> TransactionType.NOT_SECURED
                }
            )
        }
    )
}
