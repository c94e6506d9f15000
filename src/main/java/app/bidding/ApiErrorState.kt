/*
 * Error text to show, carried with delivery options and list expansion.
 */
package app.bidding

data class ApiErrorState(
    val textToDisplay: String,
    override val deliveryOptions: DeliveryOptions,
    override val expandList: Boolean
) : BoostContent(), BidState
