/*
 * Builds the paging setup for a filter. It creates a remote mediator for that filter and pairs it
 * with a factory for a paging source that reads orders from the local database. The mediator
 * creation and the assembly of both parts run inside the result wrapper, so the result reaches the
 * caller through it.
 */
package app.selvifen.data

import androidx.paging.ExperimentalPagingApi
import app.common2.Result2
import app.error3.ResultWrapper
import app.filter2.FilterLoader
import app.filter2.PagerComponents
import app.order.db.DatabaseQueries
import articles.paging.MediatorProvider
import articles.paging.TempOffsetQueryPagingSource
import articles.remote.ArticlesRemoteMediator
import kotlinx.coroutines.Dispatchers
import search.filter.FilterModel

@OptIn(ExperimentalPagingApi::class)
class SelviFenRepository(private val remoteDataSource: MediatorProvider<ArticlesRemoteMediator>,
                               private val resultWrapper: ResultWrapper,
                               private val database: DatabaseQueries) :
      FilterLoader {
      /**
       * Each call creates a separate mediator, tied only to the filter it was given.
       */
      override suspend fun loadFilters(filter: FilterModel) = resultWrapper.wrapToResult {
            val remoteMediator = remoteDataSource.createMediator(filter)
            Result2.Success(
                  PagerComponents(remoteMediator, ::localDatasource)
            )
      }

      /**
       * Given as a function reference rather than a built source, so every request can get a new
       * one; an invalidated paging source cannot serve data again. Queries run on Dispatchers.IO.
       */
      private fun localDatasource() =  TempOffsetQueryPagingSource(database.orderDataQueries::orders,
        database.orderDataQueries.countOrders(),
        database.orderDataQueries,
            Dispatchers.IO
      )
}
