/*
 * Display fields for one sale cancellation; every field defaults to an empty string.
 */
package cancelsale2

data class CancelSaleData(
    val imageUrl: String = "",
    val orderTitle: String = "",
    val orderNumber: String = "",
    val cancellationReason: String = "",
    val cancellationMessage: String = "",
)
