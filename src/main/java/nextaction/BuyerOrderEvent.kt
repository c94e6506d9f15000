package nextaction

import app.orders.ItemSource
import app.orders.RemoteResult

/**
 * What a buyer's next-action behaviour answers (written from its callers, the nextaction behaviours): the action is
 * done, reported or its payment cancelled; the e-mails for a report of the order; or an action that asks for a
 * confirmation first, holding the behaviour that confirms it (ItemSource.onConfirmed).
 */
sealed class BuyerOrderEvent : RemoteResult {

    data object Done : BuyerOrderEvent()

    data object Reported : BuyerOrderEvent()

    data object Cancelled : BuyerOrderEvent()

    /** The seller's and the buyer's e-mails of the order, for a report of it (the dispute form; empty when missing). */
    data class Details(val sellerEmail: String, val buyerEmail: String) : BuyerOrderEvent()

    sealed class Actions : BuyerOrderEvent() {
        /** Accepting the inspected order, confirmed by [confirmable]. */
        data class Confirm(val confirmable: ItemSource) : Actions()

        /** Marking a secured order received, confirmed by [confirmable]. */
        data class MarkSecured(val confirmable: ItemSource) : Actions()
    }
}
