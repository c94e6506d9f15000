/*
 * Maps eighteen positional column values onto an OrderDataModel field by field. Its signature and
 * body are the same as OrderDataModelFactory's, so either one produces the same model.
 */
package app.order.db

import kotlin.jvm.functions.Function18

internal class OrderDataRowMapper : Function18<String, String, String, String, String, String, String, String, String, Long, Long, Long,  String, String,  Long, Boolean, Long, Boolean, OrderDataModel> {
    /**
     * No type conversion happens here: Booleans and Longs must already be decoded by the caller,
     * and the arguments must arrive in the model's declaration order.
     */
    override fun invoke(
        orderId: String, articleId: String, buyerId: String, sellerId: String,
        buyerName: String, sellerName: String, articleTitle: String, imageUrl: String,
        creationDate: String, totalPrice: Long, quantity: Long, shippingId: Long,
        sellerOrderStatus: String, buyerOrderStatus: String,
         updateDate: Long, buyerHasPaid: Boolean, unitPrice: Long,
        securedOrder: Boolean
    ): OrderDataModel = OrderDataModel(
        orderId, articleId, buyerId, sellerId, buyerName, sellerName, articleTitle,
        imageUrl, creationDate, totalPrice, quantity, shippingId, sellerOrderStatus,
        buyerOrderStatus, updateDate, buyerHasPaid, unitPrice, securedOrder
    )
}
