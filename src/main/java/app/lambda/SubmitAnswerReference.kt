/*
 * Passes the typed answer to submitAnswer on the held view model.
 */
package app.lambda

class SubmitAnswerReference(private val viewModel: QuestionViewModel) : (String) -> Unit {
	override fun invoke(answer: String) {
		viewModel.submitAnswer(answer)
	}
}
