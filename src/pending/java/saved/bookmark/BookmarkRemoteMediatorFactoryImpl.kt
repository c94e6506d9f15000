/*
 * Implements the factory by passing each argument straight to the mediator constructor. Every call
 * builds a new mediator, so no instance is shared between callers.
 */
package saved.bookmark

import articlecontext.SearchArticlesContext
import wrapper.ResultWrapperContract

class BookmarkRemoteMediatorFactoryImpl : BookmarkRemoteMediatorFactory {
    /**
     * The savedArticlesRemoteService parameter goes to the constructor's
     * savedArticleRemoteService, which is spelled differently.
     */
    override fun create(
        context: SearchArticlesContext?,
        savedArticlesRemoteService: SavedArticlesRemoteService,
        bookmarkLocalService: BookmarkLocalService,
        savedArticlesLocalService: SavedArticlesLocalService,
        resultWrapperContract: ResultWrapperContract,
    ) = BookmarkRemoteMediator(
        context = context,
        savedArticleRemoteService = savedArticlesRemoteService,
        bookmarkLocalService = bookmarkLocalService,
        savedArticlesLocalService = savedArticlesLocalService,
        resultWrapperContract = resultWrapperContract
    )
}
