package qna.presentation

import ch.ricardo.article.qna.presentation.QnAArgs
import app.base.compose.RetryStatePresenter
import app.base.compose.launchInScope
import app.ui.overlay.CommonViewState
import app.common2.ApiErrorBody
import app.common2.LanguageManager
import app.common2.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import w9.QnAAnalytics
import qna.QnAInteractor
import app.error3.dispatchError

/**
 * ViewModel for the Q&A list of an article.
 */
class QnAViewModel(
    val args: QnAArgs,
    val interactor: QnAInteractor,
    val qnAAnalytics: QnAAnalytics,
    val localeManager: LanguageManager,
    val mapper: QnAItemMapper,
    mainDispatcher: CoroutineDispatcher,
) : RetryStatePresenter<QnAViewState>(mainDispatcher) {

    /**
     * Shortcuts to args, each read once on first access.
     */
    val articleId: String by lazy { args.articleId }
    val articleTitle: String by lazy { args.articleTitle }
    val sellerId: String by lazy { args.sellerId }
    val isSeller: Boolean by lazy { args.isSeller }

    /**
     * Starts from the mapper's initial state for args; later changes go through updateState and
     * setState.
     */
    override val viewState: StateFlow<CommonViewState<QnAViewState>> by lazy {
        MutableStateFlow(CommonViewState(mapper.initialState(args)))
    }

    init {
        // On success the refresh below only clears isLoading, so new Q&As reach the state only
        // through this flow.
        launchInScope {
            interactor.observeQnA(articleId).collect { qnAs ->
                updateState(viewState) { mapper.map(it, qnAs) }
            }
        }
        // Launched after the collector, so the list already observes the interactor while the
        // first fetch runs.
        launchInScope(RefreshQnaCoroutine(this))
    }

    /**
     * Data of the current view state; the coroutines read isTranslated from it.
     */
    fun StateFlow<CommonViewState<QnAViewState>>.currentState(): QnAViewState = value.data

    /** Shows the matching error; [retry] runs the failed request again. */
    fun handleError(error: ApiErrorBody, retry: () -> Unit) {
        // Handlers in order: generic error, no connection, retry, login required.
        dispatchError(
            error,
            { showGenericError() },
            { showNoConnectionError() },
            { showRetryError(retry) },
            { showLoginRequired() },
        )
    }

    fun postAnswer(answer: String, questionId: String, isPublic: Boolean) {
        // Loading is set before the launch; PostAnswerCoroutine clears it only on success.
        updateState(viewState) { it.copy(isLoading = true) }
        launchInScope(PostAnswerCoroutine(this, questionId, answer, isPublic))
    }

    class PostAnswerCoroutine(
        private val viewModel: QnAViewModel,
        private val questionId: String,
        private val answer: String,
        private val isPublic: Boolean,
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            // Sends whether the list is currently shown translated.
            val result = viewModel.interactor.postAnswer(
                viewModel.articleId,
                questionId,
                answer,
                isPublic,
                with(viewModel) { viewState.currentState() }.isTranslated,
            )
            when (result) {
                is Result2.Success -> {
                    viewModel.qnAAnalytics.answer(viewModel.articleId)
                    viewModel.setState(viewModel.viewState) { it.copy(isLoading = false) }
                }

                is Result2.Error -> {
                    val error = result.error
                    if (error is ApiErrorBody) {
                        viewModel.handleError(error) {
                            // Retrying goes through postAnswer, so loading is set again and a new
                            // coroutine is launched.
                            viewModel.postAnswer(answer, questionId, isPublic)
                        }
                    }
                }
            }
        }
    }
}
