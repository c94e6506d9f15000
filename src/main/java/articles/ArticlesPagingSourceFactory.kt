/*
 * Provides article paging sources that are built from one user session, database and orders API,
 * held for the life of the factory.
 */
package articles

import app.buyerorders.api.OrdersApi
import app.order.db.DatabaseQueries
import app.order.db.OrderDataModel
import app.user.UserSession
import search.filter.Provider

internal class ArticlesPagingSourceFactory(
    private val userSessionManager: UserSession,
    private val database: DatabaseQueries,
    private val articlesService: OrdersApi,
) : Provider<OrderDataModel, ArticlesPagingSource> {

    /**
     * Each call returns a new instance, so no paging state is shared between sources.
     */
    override fun get(): ArticlesPagingSource =
        ArticlesPagingSource(
            userSessionManager = userSessionManager,
            database = database,
            articlesService = articlesService,
        )
}
