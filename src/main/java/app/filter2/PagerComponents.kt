package app.filter2

import app.order.db.OrderDataModel
import androidx.paging.PagingSource
import androidx.paging.RemoteMediator

/**
 * Data class representing components used for pagination.
 */
data class PagerComponents(
    val remoteMediator: RemoteMediator<Long, OrderDataModel>,
    val pagingSource: () -> PagingSource<Long, OrderDataModel>
)
