/*
 * Keeps saved-article bookmarks in local storage, mirrors each add or remove to the remote
 * service, and exposes a sync-state flow and a paged list of saved articles. A replayed change
 * signal drives the filters flow, so each successful add or remove starts a fresh remote
 * sync-state fetch. observeArticles pages over local bookmarks with a remote mediator built from
 * the same services, then wraps the id pages so each id resolves to a stored article.
 */
package saved.bookmark

import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.common2.Result2
import app.error3.ResultWrapper
import saved.model.CategoryInfo
import saved.model.SavedArticleSyncState
import ch.ricardo.shared.data.models.response.search.Article
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class SavedArticleDomainImpl(
    private val remoteService: SavedArticleRemoteService,
    internal val localService: SavedArticlesLocalService,
    private val bookmarks: BookmarkLocalService,
    private val remoteMediatorFactory: BookmarkRemoteMediatorFactory,
    private val resultWrapper: ResultWrapper,
) : SavedArticleDomain {
    /**
     * With replay of 1, the initial tryEmit goes into the replay cache even before anyone
     * collects, so the first collector of filters starts a load at once.
     */
    private val articlesChanged = MutableSharedFlow<Unit>(replay = 1).also { flow ->
        flow.tryEmit(Unit)
    }

    /**
     * flatMapLatest cancels a sync-state fetch that is still running when a new change arrives, so
     * each change gives null and then only the newest result.
     */
    override val filters: Flow<Result2<SavedArticleSyncState>?> =
        articlesChanged.flatMapLatest {
            flow<Result2<SavedArticleSyncState>?> {
                emit(null)
                emit(resultWrapper.wrapToResultSuccess { remoteService.getSyncState() })
            }
        }

    override fun isSaved(articleId: String): Flow<Boolean> {
        return bookmarks.isSaved(articleId)
    }

    /**
     * The local bookmark is written before the remote call and stays whatever that call returns;
     * only a remote success signals a change.
     */
    override suspend fun add(article: Article): Result2<Unit> {
        val articleId = article.articleId
        bookmarks.add(articleId)
        println("saved ${article.articleId}")
        val result = resultWrapper.wrapToResultSuccess { remoteService.addArticle(articleId) }
        if (result is Result2.Success) {
            articlesChanged.tryEmit(Unit)
        }
        return result
    }

    /**
     * Same order as add: the local removal comes first, and the change signal is sent only on
     * remote success.
     */
    override suspend fun remove(article: Article): Result2<Unit> {
        val articleId = article.articleId
        bookmarks.remove(articleId)
        val result = resultWrapper.wrapToResultSuccess { remoteService.removeArticle(articleId) }
        if (result is Result2.Success) {
            articlesChanged.tryEmit(Unit)
        }
        return result
    }

    /**
     * The Pager calls bookmarks::bookmarks for each new paging source and loads pages of 8 ids.
     */
    override fun observeArticles(categoryInfo: CategoryInfo?): ArticlePagingFlow {
        return Pager(
            config = PagingConfig(pageSize = 8),
            pagingSourceFactory = bookmarks::bookmarks,
            remoteMediator = remoteMediatorFactory.create(
                categoryInfo,
                remoteService,
                bookmarks,
                localService,
                resultWrapper,
            )
        ).flow.let { ArticlePagingFlow(it, this) }
    }
}
