/*
 * Builds a mediator for a filter query. It takes a fresh instance from the provider and replaces
 * its filterModel with a copy that takes username, search sentence, article, status and sorting
 * order from the query, keeping the instance's own limit.
 */
package articles.paging

import app.order.db.OrderDataModel
import search.filter.FilterModel
import search.filter.Provider

internal class PagingMediatorFactory<T : BaseArticlesRemoteMediator>(
    private val remoteMediatorFactory: Provider<OrderDataModel, T>,
) : MediatorProvider<T> {

    override fun createMediator(query: FilterModel): T {
        val remoteMediator = remoteMediatorFactory.get()
        val currentQuery = remoteMediator.filterModel
        remoteMediator.filterModel = currentQuery.copy(
            username = query.username,
            searchSentence = query.searchSentence,
            article = query.article,
            status = query.status,
            sortingOrder = query.sortingOrder
        )
        return remoteMediator
    }
}
