/*
 * Sends the entered question for the view model's article. On success it resets the question bar
 * and reloads the list in the same coroutine. On an API error it passes the error to the view
 * model, whose retry launches a fresh copy of this coroutine.
 */
package qna.presentation

import app.common2.ApiErrorBody
import app.common2.Result2
import app.base.compose.Consumable
import kotlinx.coroutines.CoroutineScope

/** Posts a new question for the article and reports it to the analytics. */
class PostQuestionCoroutine(
    private val viewModel: QnAViewModel,
    private val question: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.interactor.postQuestion(
            viewModel.articleId,
            question,
        )
        when (result) {
            is Result2.Success -> {
                viewModel.qnAAnalytics.trackQuestionPosted(viewModel.articleId, viewModel.articleId)
                with(viewModel) { viewState.updateState { it.copy(bottomBarState = QnAState.Question(erase = Consumable(Unit))) } }
                // This call is awaited here rather than launched, so the reload starts only after
                // the bar has been reset.
                RefreshQnaCoroutine(viewModel).invoke(scope)
            }

            is Result2.Error -> {
                val error = result.error
                if (error is ApiErrorBody) {
                    viewModel.handleError(error) {
                        viewModel.launchInScope(block = PostQuestionCoroutine(viewModel, question))
                    }
                }
            }
        }
    }
}
