package feedback.form

/** What follows an answered survey question: the next question, or the survey is complete. */
sealed class SubmitResult {
    data class NextQuestion(val questionId: String) : SubmitResult()
    data object Completed : SubmitResult()
}
