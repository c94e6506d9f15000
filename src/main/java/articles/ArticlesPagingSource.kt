/*
 * Supplies the seller-order page request to the shared articles mediator. It calls the orders API
 * with the requested offset and token, and with the limit, search terms, status and sort order
 * from filterModel.
 */
package articles

import app.buyerorders.api.OrdersApi
import app.order.db.DatabaseQueries
import app.user.UserSession
import articles.paging.BaseArticlesRemoteMediator
import ch.ricardo.myricardo.common.data.network.networkmodels.ArticleServiceResponse
import retrofit2.Response

internal class ArticlesPagingSource(
    userSessionManager: UserSession,
    database: DatabaseQueries,
    private val articlesService: OrdersApi,
) : BaseArticlesRemoteMediator(userSessionManager, database) {

    /**
     * Each blank filter string is sent as null rather than an empty value. For example, a username
     * of " " becomes null for the buyer parameter.
     */
    override suspend fun fetchArticles(
        start: Int,
        token: String,
    ): Response<ArticleServiceResponse> {
        return articlesService.fetchSellerOrders(
            authToken = token,
            limit = filterModel.limit,
            offset = start,
            buyer = filterModel.username.ifBlank { null },
            searchSentence = filterModel.searchSentence.ifBlank { null },
            article = filterModel.article.ifBlank { null },
            status = filterModel.status.ifBlank { null },
            sortingOrder = filterModel.sortingOrder.value,
        )
    }
}
