/*
 * Mediator for buyer orders. It asks OrdersApi for one page using filterModel's limit and the
 * given offset. Blank username, search, article and status filters are sent as null, and the
 * sorting order is sent as its value.
 */
package articles.remote

import app.buyerorders.api.OrdersApi
import app.order.db.DatabaseQueries
import app.user.UserSession
import articles.paging.BaseArticlesRemoteMediator

class ArticlesRemoteMediator(
    userSessionManager: UserSession,
    database: DatabaseQueries,
    private val articlesService: OrdersApi,
) : BaseArticlesRemoteMediator(userSessionManager, database) {
    override suspend fun fetchArticles(
        currentIndex: Int,
        token: String
    ) = articlesService.fetchBuyerOrders(
        token,
        filterModel.limit,
        currentIndex,
        filterModel.username.takeIf { it.isNotBlank() },
        filterModel.searchSentence.takeIf { it.isNotBlank() },
        filterModel.article.takeIf { it.isNotBlank() },
        filterModel.status.takeIf { it.isNotBlank() },
        filterModel.sortingOrder.value
    )
}
