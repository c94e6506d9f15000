/*
 * Loads one feedback question, exposes it as state and submits the user's answer. All work runs in
 * coroutines started by launchInScope, and results are written into a single MutableStateFlow that
 * the screen observes. Navigation is signalled by replacing the navigationEvent field. That event
 * is Dismiss from close, or the next step after a successful submit. API error bodies are reported
 * to the crash reporter, and only submit failures also close the flow.
 */
package app.lambda

import ch.ricardo.feedback.domain.model.FeedbackMetadata
import ch.ricardo.feedback.domain.model.FeedbackType
import app.base.compose.CoroutineViewModel
import app.base.compose.Consumable as Event
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import app.feedback.FeedbackTracker
import feedbackmodel.FeedbackModel.TextItem.FeedbackItemBase
import feedbackmodel.FeedbackModel.TextItem.FeedbackItemWithChoices
import feedback.form.SubmitResult
import feedback.interactor.FeedbackInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import app.common2.ApiErrorBody
import app.common2.Result
import app.common2.ResultException

class QuestionViewModel(
	dispatcher: CoroutineDispatcher,
	private val feedbackType: FeedbackType,
	private val questionId: String,
	private val feedbackMetadata: FeedbackMetadata,
	private val interactor: FeedbackInteractor,
	private val analyticsManager: FeedbackTracker,
	private val crashlytics: CrashReporter
) : CoroutineViewModel<FeedbackContentState>(dispatcher) {

	/**
	 * The state starts as a default value, so the screen can render before the question arrives.
	 */
	private val state: MutableStateFlow<FeedbackContentState> = MutableStateFlow(FeedbackContentState())
	override val stateFlow: StateFlow<FeedbackContentState>
		get() = state

	init {
		launchInScope {
			// The load runs once for each view model instance, when the instance is constructed.
			val result = interactor.loadQuestion(questionId)
			when (result){
				is Result.Success -> {
					// Missing titles or text become empty strings, and choice questions never
					// carry a description.
					val content = when (result.value) {
						is FeedbackItemBase -> QuestionContent.Text(
							title = result.value.title.orEmpty(),
							description = result.value.subtitle,
							initialUserInput = result.value.text.orEmpty()
						)
						is FeedbackItemWithChoices -> QuestionContent.MultipleChoices(
							title = result.value.title.orEmpty(),
							description = null,
							choices = result.value.choices
						)
					}
					state.update { it.copy(question = content) }
				}

				is Result.Error -> {
					val error = result.error
					// Only API error bodies are recorded, and any other error leaves the state
					// without a question.
					if (error is ApiErrorBody) {
						crashlytics.recordException(
							ResultException(
								error,
								"Question with id ($questionId) is not found for feedback type $feedbackType"
							)
						)
					}
				}
			}
		}
	}

	/**
	 * The Dismiss event is emitted only after closeFeedback and trackScreenCompleted have
	 * returned.
	 */
	fun close() = launchInScope {
		interactor.closeFeedback(feedbackType, feedbackMetadata)
		analyticsManager.trackScreenCompleted(
			type = feedbackType,
			metadata = feedbackMetadata
		)
		state.update { it.copy(navigationEvent = Event(FeedbackNavigationEvent.Dismiss)) }
	}

	fun submitAnswer(answer: String) = launchInScope {
		val result = interactor.submitFeedback(
			feedbackType,
			feedbackMetadata,
			questionId,
			answer
		)
		when (result) {
			is Result.Success -> {
				// A NextQuestion result carries the id to navigate to, and Completed maps to
				// Success.
				val navigationEvent = when (result.value) {
					is SubmitResult.NextQuestion -> FeedbackNavigationEvent.NextQuestion(questionId = result.value.questionId)
					is SubmitResult.Completed -> FeedbackNavigationEvent.Success
				}
				state.update { it.copy(navigationEvent = Event(navigationEvent)) }
			}
			is Result.Error -> {
				val error = result.error
				// Other error types are dropped, which leaves the screen open with no navigation
				// event.
				if (error is ApiErrorBody) {
					crashlytics.recordException(
						ResultException(
							error,
							"error $error while submitting the feedback"
						)
					)
					// Fail quietly by closing the feedback screen
					close()
				}
			}
		}
	}
}
