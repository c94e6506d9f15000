/*
 * Holds one order row with every column non-null. Prices, quantity, shipping id and update_date
 * are Longs, while creation_date stays a String.
 */
package app.order.db

data class OrderDataModel(
    val order_id: String,
    val article_id: String,
    val buyer_id: String,
    val seller_id: String,
    val buyer_name: String,
    val seller_name: String,
    val article_title: String,
    val image_url: String,
    val creation_date: String,
    val total_price: Long,
    val quantity: Long,
    val shipping_id: Long,
    val seller_order_status: String,
    val buyer_order_status: String,
    val update_date: Long,
    val buyer_has_paid: Boolean,
    val unit_price: Long,
    val secured_order: Boolean
)
