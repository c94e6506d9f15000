package app.lambda

import app.base.compose.Consumable

/**
 * Defaults describe the first state: loading, with no question yet.
 */
data class FeedbackContentState(
  val isLoading: Boolean = true,
  val question: QuestionContent? = null,
  val navigationEvent: Consumable<FeedbackNavigationEvent>? = null
)
