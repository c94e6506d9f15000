/*
 * Turns each page of article results into screen card items and passes it on to the wrapped
 * downstream collector. Each item is mapped lazily. A success becomes an item state whose UI model
 * comes from the view model's factory, with the saved-cockpit screen category. An error becomes an
 * error state carrying its error.
 */
package app.article.ui2

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.map
import app.article3.ArticleCardItem
import app.analytics5.ScreenCategory
import app.common2.Result2
import ch.ricardo.shared.data.models.response.search.Article
import kotlinx.coroutines.flow.FlowCollector

class MappingCollector(
    private val downstream: FlowCollector<PagingData<ArticleCardItem>>,
    private val viewModel: SavedArticleViewModel,
) : FlowCollector<PagingData<Result2<Article>>> {
    override suspend fun emit(value: PagingData<Result2<Article>>) {
        downstream.emit(
            value.map {
                when (it) {
                    is Result2.Success -> {
                        // The UI model gets viewModelScope, so any work it starts in that scope is
                        // cancelled when the view model is cleared.
                        ArticleCardItem.ItemState(
                            state = viewModel.factory.create(
                                it.value,
                                viewModel.viewModelScope,
                                ScreenCategory.SavedCockpitScreen
                            )
                        )
                    }

                    is Result2.Error -> ArticleCardItem.ErrorState(it.error)
                }
            }
        )
    }
}
