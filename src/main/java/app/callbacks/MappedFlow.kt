/*
 * Wraps a flow of domain paging pages so that each collection maps every emitted page to UI models
 * before it reaches the caller's collector.
 */
package app.callbacks

import androidx.paging.PagingData
import orderdetail.ArticleUiModel
import ch.ricardo.daldevio.WelteRenDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    val upstream: Flow<PagingData<WelteRenDomainModel>>,
    val viewModel: DaldeVioViewModel,
) : Flow<PagingData<ArticleUiModel>> {

    override suspend fun collect(collector: FlowCollector<PagingData<ArticleUiModel>>) {
        // Each collect call subscribes to the upstream anew, using a fresh collector bound to the
        // same view model.
        upstream.collect(MappedFlowCollector(collector, viewModel))
    }
}
