/*
 * Provider that builds a new ArticlesRemoteMediator on every get call, sharing the same session,
 * database and service. Each mediator therefore starts with the default filterModel, which
 * PagingMediatorFactory then replaces.
 */
package articles.remote

import app.buyerorders.api.OrdersApi
import app.order.db.DatabaseQueries
import app.order.db.OrderDataModel
import app.user.UserSession
import articles.paging.BaseArticlesRemoteMediator
import search.filter.Provider

/**
 * Creates new [ArticlesRemoteMediator] instances.
 */
internal class ArticlesRemoteMediatorFactory(
    private val userSessionManager: UserSession,
    private val database: DatabaseQueries,
    private val articlesService: OrdersApi,
) : Provider<OrderDataModel, ArticlesRemoteMediator> {
    override fun get(): ArticlesRemoteMediator {
        return ArticlesRemoteMediator(userSessionManager, database, articlesService)
    }
}
