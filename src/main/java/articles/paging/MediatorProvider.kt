/*
 * Contract for building a remote mediator set up from a filter query.
 */
package articles.paging

import search.filter.FilterModel

interface MediatorProvider<T : BaseArticlesRemoteMediator> {
    fun createMediator(query: FilterModel): BaseArticlesRemoteMediator
}
