/*
 * Builds an OrderDataModel from eighteen positional column values and passes each one through
 * unchanged. The argument order must therefore match the model's field order exactly.
 */
package app.order.db

import kotlin.jvm.functions.Function18

// Factory to convert SQLDelight result to OrderDataModel
internal class OrderDataModelFactory : Function18<String, String, String, String, String, String, String, String, String, Long, Long, Long, String, String, Long, Boolean, Long, Boolean, OrderDataModel> {
    /**
     * Unlike the insert binder, this includes updateDate at position fifteen, between
     * buyerOrderStatus and buyerHasPaid. The body is the same as OrderDataRowMapper's.
     */
    override fun invoke(
        orderId: String, articleId: String, buyerId: String, sellerId: String,
        buyerName: String, sellerName: String, articleTitle: String, imageUrl: String,
        creationDate: String, totalPrice: Long, quantity: Long, shippingId: Long,
        sellerOrderStatus: String, buyerOrderStatus: String, updateDate: Long,
        buyerHasPaid: Boolean, unitPrice: Long, securedOrder: Boolean
    ): OrderDataModel = OrderDataModel(
        orderId, articleId, buyerId, sellerId, buyerName, sellerName, articleTitle,
        imageUrl, creationDate, totalPrice, quantity, shippingId, sellerOrderStatus,
        buyerOrderStatus, updateDate, buyerHasPaid, unitPrice, securedOrder
    )
}
