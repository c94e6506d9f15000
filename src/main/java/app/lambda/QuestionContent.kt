/*
 * A loaded question takes one of two shapes: free text with prefilled input, or a list of choices.
 */
package app.lambda

sealed class QuestionContent {
	data class Text(
		val title: String,
		val description: String?,
		val initialUserInput: String
	) : QuestionContent()

	data class MultipleChoices(
		val title: String,
		val description: String?,
		val choices: List<String>
	) : QuestionContent()
}
