/*
 * Holds one cancellation row keyed by order_id; only order_id and status are non-null.
 */
package app.order.db

data class CancellationDataModel(
    val order_id: String,
    val status: String,
    val reason: String?,
    val expiry_date: String?,
    val creation_date: String?,
    val updated_at: String?,
    val seller_description: String?,
    val buyer_description: String?
)
