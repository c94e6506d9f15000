/*
 * Immutable snapshot of one order, combining stored fields, cancellation data and
 * enrichment-derived actions, milestones and fees. isActionRequired is recomputed on every read.
 */
package app.orderdetail

import app.selvifen.BoughtArticleStatus
import app.datetime.Timestamp
import app.filter2.FilterStatusSource
import cancellation.CancellationDomainModel
import ch.ricardo.daldevio.OrderStatus2
import order.OrderAction
import money.Money
import java.time.OffsetDateTime

data class OrderDetailDomainModel(
    val title: String,
    val orderNumber: String,
    val articleNumber: String,
    val imageUrl: String,
    val sellerStatus: FilterStatusSource?,
    val buyerStatus: FilterStatusSource?,
    val shippingMethodId: Int,
    val orderCreationDate: OffsetDateTime?,
    val cancellationDomainModel: CancellationDomainModel?,
    val primaryNextAction: OrderAction?,
    val secondaryActions: List<OrderAction>,
    val milesStones: List<MilestoneDomainModel>,
    val isSecured: Boolean,
    val totalPrice: Money,
    val torvoTorFee: Money,
    val sellerConsentDate: Timestamp?
) {
    /**
     * Empty defaults: blank strings, shipping ID -1, null dates and statuses, no actions or
     * milestones, zero money.
     */
    constructor() : this(
        "",
        "",
        "",
        "",
        null,
        null,
        -1,
        null,
        null,
        null,
        emptyList(),
        emptyList(),
        false,
        Money.ZERO,
        Money.ZERO,
        null
    )

    /**
     * An empty milestone list selects the status check, and any milestone switches to the
     * primary-action check. Example: the no-argument instance has no milestones and null statuses,
     * so it yields false.
     */
    val isActionRequired: Boolean
        get() =
            if (milesStones.isEmpty()) {
                sellerStatus == OrderStatus2.AllDone &&
                buyerStatus == BoughtArticleStatus.AllDone
            } else {
                primaryNextAction == OrderAction.NO_FURTHER_ACTION_REQUIRED
            }
}
