package orders

import app.filter2.FilterStatusSource

/**
 * An order status with the number of orders in it (written from the status mappers' uses): the bought screen's
 * BoughtArticleStatus or the sold screen's OrderStatus2.
 */
data class OrderStatusDomainModel(
    val status: FilterStatusSource,
    val amount: Int,
)
