/*
 * Declares the two actions a feedback rating can trigger.
 */
package feedback.rating

sealed interface FeedbackAction {
    data class StartFeedback(val questionId: String) : FeedbackAction
    object Idle : FeedbackAction
}
