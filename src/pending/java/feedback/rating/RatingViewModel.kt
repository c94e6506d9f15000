/*
 * Loads the rating question for one feedback type and publishes it as RatingViewState through a
 * MutableStateFlow that the tasks in this package read. Loading starts in init. A disabled type
 * sets displayNeeded to false, and a fetched question sets it to true. A failed fetch leaves the
 * state as it was. Save outcomes arrive through handleSaveResult, which turns them into a one-shot
 * navigation event and hides the prompt. The interactor, crashlytics and state are public, so
 * SaveRatingTask and FeedbackShownTask reuse them.
 */
package feedback.rating

import ch.ricardo.feedback.domain.model.FeedbackMetadata
import ch.ricardo.feedback.domain.model.FeedbackType
import app.base.compose.CoroutineViewModel
import app.base.compose.Consumable
import app.common2.Result
import app.common2.ApiErrorBody
import app.common2.ResultException
import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics
import feedback.interactor.FeedbackInteractor
import feedback.model.FeedbackResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal class RatingViewModel(
    val feedbackType: FeedbackType,
    val metaData: FeedbackMetadata,
    val interactor: FeedbackInteractor,
    val crashlytics: Crashlytics,
    dispatcher: CoroutineDispatcher,
) : CoroutineViewModel<RatingViewState>(dispatcher) {

    /**
     * SaveRatingTask reads state.value.question, so a save can only submit something after this
     * load has put a question here.
     */
    val state = MutableStateFlow(RatingViewState())

    override val stateFlow: StateFlow<RatingViewState> = state

    init {
        launchInScope {
            val isEnabled = interactor.isEnabled(type = feedbackType)

            if (!isEnabled) {
                state.update { state -> state.copy(displayNeeded = false) }
                return@launchInScope
            }

            when (val result = interactor.fetchQuestion(type = feedbackType)) {
                is Result.Success -> {
                    val question = result.value
                    state.update { state ->
                        state.copy(
                            question = RatingQuestion(
                                id = question.id,
                                title = question.title,
                                range = question.range,
                            ),
                            displayNeeded = true,
                        )
                    }
                }
                is Result.Error -> {
                    val error = result.error
                    // Only ApiErrorBody failures are recorded and logged. Any other error is
                    // dropped silently. In both cases displayNeeded keeps its null default.
                    if (error is ApiErrorBody) {
                        ResultException(error, "No rating question found for $feedbackType")
                            .also(crashlytics::recordException)
                            .also(Timber::e)
                    }
                }
            }
        }
    }

    fun handleSaveResult(result: FeedbackResult) {
        val navigationEvent = when (result) {
            is FeedbackResult.Started -> FeedbackAction.StartFeedback(questionId = result.questionId)
            is FeedbackResult.Idle -> FeedbackAction.Idle
        }

        // Both outcomes set displayNeeded to false, so the prompt closes whether or not feedback
        // starts. The event is wrapped in Consumable so it can be taken once.
        state.update { state ->
            state.copy(
                navigationEvent = Consumable(navigationEvent),
                displayNeeded = false,
            )
        }
    }
}
