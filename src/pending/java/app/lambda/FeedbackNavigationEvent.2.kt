package app.lambda

/**
 * Dismiss comes from close(); Success and NextQuestion come from submit results.
 */
sealed class FeedbackNavigationEvent {
	object Dismiss : FeedbackNavigationEvent()
	object Success : FeedbackNavigationEvent()
	data class NextQuestion(val questionId: String) : FeedbackNavigationEvent()
}
