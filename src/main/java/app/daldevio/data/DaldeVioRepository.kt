/*
 * Turns a filter into paging components for orders. Each filter gets a remote mediator built for
 * it, paired with a factory for a paging source that reads the local order queries. The whole
 * build runs inside the common result wrapper, so its outcome reaches callers through that
 * wrapper.
 */
package app.daldevio.data

import androidx.paging.ExperimentalPagingApi
import app.common2.Result2
import app.error3.CommonResultWrapper
import app.filter2.FilterLoader
import app.filter2.PagerComponents
import app.order.db.DatabaseQueries
import articles.ArticlesPagingSource
import articles.paging.MediatorProvider
import articles.paging.TempOffsetQueryPagingSource
import kotlinx.coroutines.Dispatchers
import search.filter.FilterModel

@OptIn(ExperimentalPagingApi::class)
internal class DaldeVioRepository(private val remoteDataSource: MediatorProvider<ArticlesPagingSource>,
                             private val database: DatabaseQueries,
                             private val resultWrapper: CommonResultWrapper) : FilterLoader {
      override suspend fun loadFilters(filter: FilterModel) =
            resultWrapper.wrapToResult {
                  // A new mediator is made on each call, so one filter's mediator is never shared
                  // with another filter.
                  val remoteMediator = remoteDataSource.createMediator(filter)
                  Result2.Success(
                      PagerComponents(remoteMediator, ::localDatasource)
                  )
            }

      /**
       * Passed on as a function reference so that a fresh source can be built whenever one is
       * needed, because a paging source cannot be reused once it is invalidated. The order count
       * comes from the countOrders query, and the work runs on the IO dispatcher.
       */
      private fun localDatasource() =  TempOffsetQueryPagingSource(database.orderDataQueries::orders,
        database.orderDataQueries.countOrders(),
        database.orderDataQueries,
            Dispatchers.IO
      )
}
