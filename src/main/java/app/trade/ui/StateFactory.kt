/*
 * Contract for turning an auction state into the TradeState that the trade UI shows.
 */
package app.trade.ui

import auction.state.AuctionState as AuctionContext

interface StateFactory {
    fun createState(auctionContext: AuctionContext): TradeState
}
