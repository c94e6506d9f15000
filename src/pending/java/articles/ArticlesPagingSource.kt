package articles

import app.buyerorders.api.OrdersApi
import app.order.db.DatabaseQueries
import app.user.UserSession
import articles.paging.BaseArticlesRemoteMediator

internal class ArticlesPagingSource(
    userSessionManager: UserSession,
    database: DatabaseQueries,
    private val articlesService: OrdersApi,
) : BaseArticlesRemoteMediator(userSessionManager, database) {

    override suspend fun fetchArticles(
        start: Int,
        token: String,
    ): Any {
        // start is the item offset and the page size comes from filterModel.limit; blank filter
        // strings are passed as null instead of as empty text.
        return articlesService.fetchSellerOrders(
            userToken = token,
            limit = filterModel.limit,
            offset = start,
            orderUsername = filterModel.orderUsername.ifBlank { null },
            searchSentence = filterModel.searchSentence.ifBlank { null },
            articleName = filterModel.article.ifBlank { null },
            orderStatus = filterModel.status.ifBlank { null },
            sort = filterModel.sortingOrder.value,
        )
    }
}
