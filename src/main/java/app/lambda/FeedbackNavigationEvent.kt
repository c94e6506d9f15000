/*
 * Navigation outcomes of the feedback flow: go to a question by id, succeed or dismiss.
 */
package app.lambda

sealed interface FeedbackNavigationEvent {
  data class Next(val questionId: String) : FeedbackNavigationEvent

  /** The view model's form of [Next]. */
  data class NextQuestion(val questionId: String) : FeedbackNavigationEvent

  object Success : FeedbackNavigationEvent

  object Dismiss : FeedbackNavigationEvent
}
