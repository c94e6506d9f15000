package app.lambda

import app.base.compose.Consumable as Event

/**
 * All fields start null: no question, no indicator, no navigation pending.
 */
data class FeedbackContentState(
	val isLoading: Boolean? = null,
	val question: QuestionContent? = null,
	val navigationEvent: Event<FeedbackNavigationEvent>? = null
)
