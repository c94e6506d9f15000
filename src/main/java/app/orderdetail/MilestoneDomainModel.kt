/*
 * Pairs an order milestone with its occurrence time, if known.
 */
package app.orderdetail

import app.datetime.Timestamp
import order.OrderMilestone

data class MilestoneDomainModel(
    val key: OrderMilestone,
    val occurredAt: Timestamp?
)
