/*
 * Maps each emitted filter list to filter UI models, stores them in the view model's state with
 * loading set, then asks the view model to update its view.
 */
package app.braneria

import app.filter2.Filter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update as updateFlow

class ArticlesFilterCollector(private val viewModel: SelviFenViewModel) : FlowCollector<List<Filter>> {
    override suspend fun emit(value: List<Filter>) {
        viewModel.state.updateFlow {
            val filterState = it.content

            // The mapper's null results are dropped, and the stable sort keeps the original order
            // within the enabled and disabled groups.
            val articles = value.mapNotNull { filter ->
                with(viewModel) {
                    boughtArticleUiMapper.createState(filter, viewModel)
                }
            }.sortedWith(EnabledFirstFilterComparator())

            val content = filterState.copy(filters = articles, loading = true)

            it.copy(content = content)
        }
        viewModel.updateViewWithSelviFen()
    }
}
