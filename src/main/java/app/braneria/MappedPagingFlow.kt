/*
 * Re-emits each PagingData from the upstream flow with every domain item mapped to an
 * ArticleUiModel by the view model's mapper.
 */
package app.braneria

import androidx.paging.PagingData
import androidx.paging.map
import app.selvifen.BoughtArticleDomainModel
import orderdetail.ArticleUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedPagingFlow(
    private val upstream: Flow<PagingData<BoughtArticleDomainModel>>,
    private val viewModel: SelviFenViewModel
) : Flow<PagingData<ArticleUiModel>> {
    override suspend fun collect(collector: FlowCollector<PagingData<ArticleUiModel>>) {
        // Each call to collect starts a new collection of the upstream flow.
        upstream.collect {
            collector.emit(it.map(viewModel.boughtArticleUiMapper::mapToUiModel))
        }
    }
}
