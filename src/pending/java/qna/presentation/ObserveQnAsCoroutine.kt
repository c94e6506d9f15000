/*
 * Folds each list the interactor emits for the view model's article into its state flow through
 * RetryStatePresenter.update.
 */
package qna.presentation

import app.lanberel.ui.SummaryActionLambda
import app.base.compose.RetryStatePresenter
import kotlinx.coroutines.flow.FlowCollector

class ObserveQnAsCoroutine(
    private val viewModel: QnAViewModel
) {
    class QnAsCollector(
        private val viewModel: QnAViewModel
    ) : FlowCollector<List<QnA>> {
        override suspend fun emit(value: List<QnA>) {
            RetryStatePresenter.update(viewModel.stateFlow, SummaryActionLambda(viewModel, value))
        }
    }

   suspend fun observeQnAs() {
        // The article id is read once here, so changing it later doesn't switch the stream.
        val entities = viewModel.interactor.observe(articleId = viewModel.articleId.value)
        entities.collect(collector = QnAsCollector(viewModel))
    }
}
