/*
 * Marks the list as loading, fetches the article's Q&A and clears the flag on success. The fetched
 * value is not used here; the view model's question collector updates the list.
 */
package qna.presentation

import app.common2.ApiErrorBody
import app.common2.Result2
import kotlinx.coroutines.CoroutineScope

/** Loads the questions and answers of the article. */
class RefreshQnaCoroutine(private val viewModel: QnAViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) { viewState.updateState { it.copy(isQnaLoading = true) } }
        when (val result = viewModel.interactor.fetchQnAs(viewModel.articleId)) {
            is Result2.Success -> {
                with(viewModel) { viewState.updateState { it.copy(isQnaLoading = false) } }
            }

            is Result2.Error -> {
                val error = result.error
                if (error is ApiErrorBody) {
                    // Every handleError branch clears isQnaLoading; retry launches a new refresh
                    // rather than reusing this instance.
                    viewModel.handleError(error) {
                        viewModel.launchInScope(block = RefreshQnaCoroutine(viewModel))
                    }
                }
            }
        }
    }
}
