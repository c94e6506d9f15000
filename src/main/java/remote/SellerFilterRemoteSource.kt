package remote

import app.apierror.ApiErrorWrapper
import app.buyerorders.api.OrdersApi
import ch.ricardo.myricardo.common.data.network.networkmodels.SellerFilters
import search.filter.FilterModel

/**
 * The sold list's filter counts from the backend (written from DorleRelRepository's calls, as AlneTixFmaDataSource
 * fetches the bought list's): one order of page one is asked for, only the seller filters of the answer are read.
 */
class SellerFilterRemoteSource(private val ordersApi: OrdersApi, private val apiErrorWrapper: ApiErrorWrapper) {

    suspend fun getSellerFilters(filterModel: FilterModel, token: String): SellerFilters? = apiErrorWrapper.wrapApiError {
        ordersApi.fetchSellerOrders(
            authToken = token,
            limit = 1,
            offset = 0,
            buyer = filterModel.username,
            searchSentence = filterModel.searchSentence.ifBlank { null },
            article = filterModel.article.ifBlank { null },
            status = filterModel.status.ifBlank { null },
            sortingOrder = filterModel.sortingOrder.value,
        )
    }.sellerFilters
}
