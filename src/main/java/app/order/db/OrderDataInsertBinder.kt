/*
 * Binds seventeen order fields to a prepared statement at zero-based indexes 0 to 16, following
 * the constructor order. It serves as the binder lambda that a driver execute call accepts.
 * Strings, Longs and Booleans each use the matching bind call, and no update time is bound.
 */
package app.order.db

import app.cash.sqldelight.db.SqlPreparedStatement

internal class OrderDataInsertBinder(
    private val orderId: String,
    private val articleId: String,
    private val buyerId: String,
    private val sellerId: String,
    private val buyerName: String,
    private val sellerName: String,
    private val articleTitle: String,
    private val imageUrl: String,
    private val creationDate: String,
    private val totalPrice: Long,
    private val quantity: Long,
    private val shippingId: Long,
    private val sellerOrderStatus: String,
    private val buyerOrderStatus: String,
    private val buyerHasPaid: Boolean,
    private val unitPrice: Long,
    private val securedOrder: Boolean
) : (SqlPreparedStatement) -> Unit {
    /**
     * These indexes have to line up with the placeholders of the statement this binder is used
     * with. Many neighbouring fields share a type, so a shift on either side moves values into the
     * wrong columns without any error.
     */
    override fun invoke(binder: SqlPreparedStatement) {
        binder.apply {
            bindString(0, orderId)
            bindString(1, articleId)
            bindString(2, buyerId)
            bindString(3, sellerId)
            bindString(4, buyerName)
            bindString(5, sellerName)
            bindString(6, articleTitle)
            bindString(7, imageUrl)
            bindString(8, creationDate)
            bindLong(9, totalPrice)
            bindLong(10, quantity)
            bindLong(11, shippingId)
            bindString(12, sellerOrderStatus)
            bindString(13, buyerOrderStatus)
            // OrderDataModel puts update_date between buyer_order_status and buyer_has_paid, but
            // here index 14 holds buyerHasPaid directly.
            bindBoolean(14, buyerHasPaid)
            bindLong(15, unitPrice)
            bindBoolean(16, securedOrder)
        }
    }
}
