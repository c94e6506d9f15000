package app.lambda

import app.base.compose.Consumable

/**
 * Defaults describe the first state: no question, no indicator, no navigation pending.
 */
data class FeedbackContentState(
  val isLoading: Boolean? = null,
  val question: QuestionContent? = null,
  val navigationEvent: Consumable<FeedbackNavigationEvent>? = null
)
