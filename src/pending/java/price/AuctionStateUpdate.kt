/*
 * Maps the isAuction flag to a PriceResult.Auction or PriceResult.FixedPrice Event and copies it
 * into the state's effect.
 */
package price

import arch.Event
import navigation.PriceResult

class AuctionStateUpdate(val isAuction: Boolean) : Function1<PriceViewState, PriceViewState> {
    override fun invoke(state: PriceViewState): PriceViewState =
        state.copy(effect = Event(if (isAuction) PriceResult.Auction else PriceResult.FixedPrice))
}
