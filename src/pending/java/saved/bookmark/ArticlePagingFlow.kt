package saved.bookmark

import androidx.paging.PagingData
import androidx.paging.map
import app.common2.Result2
import ch.ricardo.shared.data.models.response.search.Article
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each saved article id to the locally stored article, or to an error when it is missing.
 */
class ArticlePagingFlow(
    private val upstream: Flow<PagingData<String>>,
    private val domain: SavedArticleDomainImpl,
) : Flow<PagingData<Result2<Article>>> {
    /**
     * PagingData.map keeps the item count, so an id with no stored article becomes a
     * MissingArticleError instead of being dropped.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<Result2<Article>>>) {
        upstream
            .collect { collector.emit(it.map {
                // The local lookup runs for every id of every page the Pager emits.
                domain.localService.getArticle(it)?.let {
                    Result2.Success(it)
                } ?: Result2.Error(MissingArticleError(it))
                })
            }
    }
}
