package app.filters

import app.common2.Result2
import orders.OrderStatusDomainModel

/**
 * The status filter screen's interactor (written from StatusScreenViewModel's calls): the statuses with their
 * counts, and the status to filter by.
 */
interface StatusFilterInteractor {
    suspend fun getStatuses(): Result2<List<OrderStatusDomainModel>>

    suspend fun select(status: OrderStatusDomainModel)
}
