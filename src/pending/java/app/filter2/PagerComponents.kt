package app.filter2

import app.order.db.OrderDataModel
import b7.a2_2
import b7.w1_2

/**
 * Data class representing components used for pagination.
 */
data class PagerComponents(
    val remoteMediator: a2_2<Long, OrderDataModel>,
    val pagingSource: () -> w1_2<Long, OrderDataModel>
)
