/*
 * BidState and BoostContent holding only delivery options and the expansion flag, without any bid
 * fields.
 */
package app.bidding

internal data class OfflineState(
    override val deliveryOptions: DeliveryOptions,
    override val expandList: Boolean,
) : BoostContent(),
    BidState
