/*
 * Receives domain paging pages and forwards each one downstream with its items converted to UI
 * models.
 */
package app.callbacks

import androidx.paging.PagingData
import androidx.paging.map
import orderdetail.ArticleUiModel
import ch.ricardo.daldevio.WelteRenDomainModel
import kotlinx.coroutines.flow.FlowCollector

class MappedFlowCollector(
    val downstream: FlowCollector<PagingData<ArticleUiModel>>,
    val viewModel: DaldeVioViewModel,
): FlowCollector<PagingData<WelteRenDomainModel>> {
    override suspend fun emit(value: PagingData<WelteRenDomainModel>) {
        // The mapper is read from the view model on every emission, so a replaced welteRenUiMapper
        // applies from the next page on.
        downstream.emit(value.map(ToUiModelReference(viewModel.welteRenUiMapper)))
    }
}
