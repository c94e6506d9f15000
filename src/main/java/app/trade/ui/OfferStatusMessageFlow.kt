/*
 * Adapts a Flow of AuctionState into a Flow of TradeState. Each upstream value is passed through
 * the presenter's mapper and emitted downstream, one output per input and in the same order.
 */
package app.trade.ui

import auction.state.AuctionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class OfferStatusMessageFlow(
    private val upstream: Flow<AuctionState>,
    private val presenter: OfferStatusMessagePresenterImpl
) : Flow<TradeState> {
    override suspend fun collect(collector: FlowCollector<TradeState>) {
        // Each collect call starts a new collection of upstream.
        return upstream.collect(OfferStatusMessageFlowCollector(collector, presenter))
    }

    class OfferStatusMessageFlowCollector(
        private val downstream: FlowCollector<TradeState>,
        private val presenter: OfferStatusMessagePresenterImpl
    ) : FlowCollector<AuctionState> {
        override suspend fun emit(value: AuctionState) {
            // The mapper is read from the presenter on every emit.
            val state = presenter.mapper.createState(value)
            downstream.emit(state)
        }
    }
}
