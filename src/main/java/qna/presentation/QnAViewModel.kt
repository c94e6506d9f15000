/*
 * Keeps the Q&A screen state in one MutableStateFlow. The init block collects the repository's
 * questions into that flow and launches a first refresh. User actions change the bottom bar first
 * and then launch a request coroutine, which writes the same flow and reports failures through
 * handleError.
 */
package qna.presentation

import ch.ricardo.article.qna.presentation.QnAArgs
import app.base.compose.Consumable
import app.base.compose.RetryStatePresenter
import app.ui.overlay.CommonViewState
import app.common2.ApiErrorBody
import app.common2.LanguageManager
import app.common2.Result2
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import qnaanalytics.QnAAnalytics
import qna.QnARepository
import app.error3.dispatchError
import app.ui.overlay.MessageState
import translation.TranslationStore

/**
 * ViewModel for the Q&A list of an article.
 */
class QnAViewModel(
    val args: QnAArgs,
    val interactor: QnARepository,
    val qnAAnalytics: QnAAnalytics,
    val localeManager: LanguageManager,
    val mapper: QnAItemMapper,
    mainDispatcher: CoroutineDispatcher,
    val translationStore: TranslationStore,
) : RetryStatePresenter<QnAViewStateModel>(mainDispatcher) {

    val articleId: String by lazy { args.articleId }
    val sellerId: String by lazy { args.sellerId }
    val isSeller: Boolean by lazy { args.isOwner }

    val viewState: MutableStateFlow<CommonViewState<QnAViewStateModel>> by lazy {
        // Starts from the mapper's initial content for these args. Because it is lazy, it is
        // created on first access from init.
        MutableStateFlow(CommonViewState(mapper.initialState(args), null))
    }
    override val stateFlow: StateFlow<CommonViewState<QnAViewStateModel>> get() = viewState

    init {
        launchInScope {
            // RefreshQnaCoroutine ignores the fetched value, so list content reaches the state
            // only through this collector. Each emission is remapped with the current state,
            // isSeller and the language code read at that moment.
            interactor.observeQuestions(articleId).collect { qnAs ->
                viewState.updateState { mapper.map(it, qnAs, isSeller, localeManager.getLanguageCode()) }
            }
        }
        launchInScope(block = RefreshQnaCoroutine(this))
    }

    /**
     * This is a member extension, so callers outside the class must wrap calls in with(viewModel),
     * as TranslateCoroutine does.
     */
    fun StateFlow<CommonViewState<QnAViewStateModel>>.currentState(): QnAViewStateModel = value.content

    /** Shows the matching error; [retry] runs the failed request again. */
    fun handleError(error: ApiErrorBody, retry: () -> Unit) {
        // Handlers in order: login required, message, no connection, retry, generic error.
        error.dispatchError(
            { viewState.updateState { it.copy(isQnaLoading = false, navigationEvent = Consumable(NavigateToLogin)) } },
            { _, message -> viewState.updateState { it.copy(isQnaLoading = false, snackBarError = Consumable(MessageState(message))) } },
            { showOfflineState(false, retry) { it.copy(isQnaLoading = false) } },
            { _ -> viewState.updateState { it.copy(isQnaLoading = false, snackBarError = Consumable(MessageState(ofStringRes(R.string.GenericError)))) } },
            { _ -> viewState.updateState { it.copy(isQnaLoading = false, snackBarError = Consumable(MessageState(ofStringRes(R.string.GenericError)))) } },
        )
    }

    /** The seller taps "Reply" under a question: the bottom bar becomes the answer field for it. */
    fun answerTo(questionId: String) {
        // This replaces any open answer, so tapping Reply under another question moves the bar to
        // that question; clearing snackBarError drops a pending message.
        viewState.updateState { it.copy(bottomBarState = QnAState.Answer(true, questionId, enabled = true, loading = false), snackBarError = null) }
    }

    /** The answer's "make public" box was ticked or cleared. */
    fun changeAnswerVisibility(isPublic: Boolean) {
        viewState.updateState { it.copy(bottomBarState = it.bottomBarState.transform(onAnswer = PublicAnswerUpdater(isPublic))) }
    }

    /** Back leaves an open answer first, then the screen. */
    fun onBackPressed() {
        viewState.updateState {
            // Example: while answering q1, the first back restores the initial bar and stays on
            // the screen; the second back emits GoBack once, as a Consumable.
            if (it.bottomBarState is QnAState.Answer) it.copy(bottomBarState = mapper.initialState(args).bottomBarState)
            else it.copy(navigationEvent = Consumable(GoBack))
        }
    }

    fun postQuestion(question: String) {
        // The loading flag is set before launching, so the bar shows progress while the request
        // runs.
        viewState.updateState { it.copy(bottomBarState = it.bottomBarState.transform(onQuestion = { q -> q.copy(loading = true) })) }
        launchInScope(block = PostQuestionCoroutine(this, question))
    }

    fun translate() {
        launchInScope(block = TranslateCoroutine(this))
    }

    fun postAnswer(answer: String, questionId: String, isPublic: Boolean) {
        viewState.updateState { it.copy(bottomBarState = it.bottomBarState.transform(onAnswer = { a -> a.copy(loading = true) })) }
        // This follows the same order as postQuestion. PostAnswerCoroutine's retry calls this
        // method again, so the flag is set anew for each attempt.
        launchInScope(block = PostAnswerCoroutine(this, questionId, answer, isPublic))
    }

    /**
     * Posts one answer and keeps its arguments, so a failed request can be sent again with the
     * same values.
     */
    class PostAnswerCoroutine(
        private val viewModel: QnAViewModel,
        private val questionId: String,
        private val answer: String,
        private val isPublic: Boolean,
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            val result = viewModel.interactor.postAnswer(
                viewModel.articleId,
                questionId,
                answer,
                isPublic,
            )
            when (result) {
                is Result2.Success -> {
                    viewModel.qnAAnalytics.trackAnswerPosted(viewModel.articleId)
                    // The answered question leaves answer mode; the list is fetched again to show the answer.
                    with(viewModel) { viewState.updateState { it.copy(bottomBarState = mapper.initialState(args).bottomBarState) } }
                    // This is awaited in this coroutine, so the list reloads only after the bar
                    // has left answer mode.
                    RefreshQnaCoroutine(viewModel).invoke(scope)
                }

                is Result2.Error -> {
                    val error = result.error
                    if (error is ApiErrorBody) {
                        // Clears the answer's loading flag before showing the error, so the answer
                        // field can be used again.
                        with(viewModel) { viewState.updateState { it.copy(bottomBarState = it.bottomBarState.transform(onAnswer = { a -> a.copy(loading = false) })) } }
                        viewModel.handleError(error) {
                            viewModel.postAnswer(answer, questionId, isPublic)
                        }
                    }
                }
            }
        }
    }
}
