/*
 * Puts the owner view model into an outbid state built from an overbid error's last and next bids
 * plus the given delivery options, then reports the bid error and the outbid dialog to the
 * tracker; the error must be an OverbidException.
 */
package app.bidding

import app.errors2.OverbidException
import kotlin.Function2

class SuccessCallback(
    private val owner: BidViewModel,
    private val error: Throwable,
) : Function2<DeliveryOptions, Boolean, Unit> {
    override fun invoke(opts: DeliveryOptions, initial: Boolean) {
        owner.state.value = OutbidState(
            (error as OverbidException).lastBid.toFormattedString(),
            nextBid = error.nextBid.toFormattedString(),
            deliveryOptions = opts,
            expandList = initial
        )
        with(owner) {
            tracker.showBidError(
                error.lastBidId,
                error.deltaRevenueFee
            )
            tracker.showBidAnalytics(args.offerId, currentBid, analyticsData)
        }
    }
}
