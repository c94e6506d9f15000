/*
 * Binds sixteen order fields to a prepared statement, with orderId last at index 15. The bind
 * order differs from the constructor order, so callers must follow the constructor's parameter
 * list rather than the statement's placeholder order. Neither securedOrder nor an update time is
 * bound.
 */
package app.order.db

import app.cash.sqldelight.db.SqlPreparedStatement

internal class OrderDataUpdateBinder(
    private val sellerOrderStatus: String,
    private val buyerOrderStatus: String,
    private val totalPrice: Long,
    private val quantity: Long,
    private val shippingId: Long,
    private val creationDate: String,
    private val imageUrl: String,
    private val articleTitle: String,
    private val sellerName: String,
    private val buyerName: String,
    private val sellerId: String,
    private val buyerId: String,
    private val articleId: String,
    private val buyerHasPaid: Boolean,
    private val unitPrice: Long,
    private val orderId: String
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(binder: SqlPreparedStatement) {
        binder.apply {
            bindString(0, sellerOrderStatus)
            bindString(1, buyerOrderStatus)
            // shippingId is bound before totalPrice and quantity, although the constructor lists
            // it after them. All three are Longs, so a mismatch with the statement would not raise
            // an error.
            bindLong(2, shippingId)
            bindLong(3, totalPrice)
            bindLong(4, quantity)
            bindString(5, creationDate)
            bindString(6, imageUrl)
            bindString(7, articleTitle)
            bindString(8, sellerName)
            bindString(9, buyerName)
            bindString(10, sellerId)
            bindString(11, buyerId)
            bindString(12, articleId)
            bindBoolean(13, buyerHasPaid)
            bindLong(14, unitPrice)
            bindString(15, orderId)
        }
    }
}
