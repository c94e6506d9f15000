/*
 * Fetches buyer filters by querying one page of buyer orders with the caller's filter criteria,
 * then returning the filter data attached to that response. The call runs inside the API error
 * wrapper.
 */
package app.alnetix

import app.apierror.ApiErrorWrapper
import app.buyerorders.api.OrdersApi
import ch.ricardo.myricardo.common.data.network.networkmodels.BuyerFilters
import search.filter.FilterModel

/**
 * Remote Data source for Buyer filter
 */
class AlneTixFmaDataSource(private val articlesService: OrdersApi,
                               private val apiErrorWrapperContract: ApiErrorWrapper) : AlneTixDataSource {

    override suspend fun fetchFilters(defaultFilters: FilterModel, userId: String): BuyerFilters?
        = apiErrorWrapperContract.wrapApiError(errorMappers = emptyList()) {
        // Only one order is requested (limit 1, offset 0) because just the buyerFilters field of
        // the response is used. userId goes in as the auth token, and blank text filters are sent
        // as null.
        articlesService.fetchBuyerOrders(authToken = userId,
                limit = 1,
                offset = 0,
                seller = defaultFilters.username,
                searchSentence = defaultFilters.searchSentence.ifBlank { null },
                article = defaultFilters.article.ifBlank { null },
                status = defaultFilters.status.ifBlank { null },
                sortingOrder = defaultFilters.sortingOrder.value)
    }.buyerFilters

}
