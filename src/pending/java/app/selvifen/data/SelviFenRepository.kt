package app.selvifen.data

import androidx.paging.ExperimentalPagingApi
import app.articles.ui.PictureRemoveAction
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
      override suspend fun loadFilters(filter: FilterModel) = resultWrapper.wrapToResult {
            val remoteMediator = remoteDataSource.createMediator(filter)
            Result2.Success(
                  PagerComponents(remoteMediator, ::localDatasource)
            )
      }

      /**
       * The row loader removes pictures through PictureRemoveAction rather than reading the orders
       * query directly.
       */
      private fun localDatasource() =  TempOffsetQueryPagingSource(PictureRemoveAction(database.orderDataQueries()),
        database.orderDataQueries().countOrders(),
        database.orderDataQueries(),
            Dispatchers.c
      )
}
