/*
 * Same forwarding to submitAnswer, given to ChoiceList in QuestionScreen.
 */
package app.lambda

class SubmitAnswerReferenceAlt(private val viewModel: QuestionViewModel) : (String) -> Unit {
	override fun invoke(answer: String) {
		viewModel.submitAnswer(answer)
	}
}
