/*
 * Creates a BookmarkRemoteMediator from a search context, the remote and local services and a
 * result wrapper, so callers can get mediators without building them directly.
 */
package saved.bookmark

import articlecontext.SearchArticlesContext
import wrapper.ResultWrapperContract

interface BookmarkRemoteMediatorFactory {
    fun create(
        context: SearchArticlesContext?,
        savedArticlesRemoteService: SavedArticlesRemoteService,
        bookmarkLocalService: BookmarkLocalService,
        savedArticlesLocalService: SavedArticlesLocalService,
        resultWrapperContract: ResultWrapperContract,
    ): BookmarkRemoteMediator
}
