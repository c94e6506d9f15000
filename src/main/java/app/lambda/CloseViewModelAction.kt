/*
 * Adapter that turns a view model's close call into a no-argument function.
 */
package app.lambda

class CloseViewModelAction(private val viewModel: QuestionViewModel) : () -> Unit {
	override fun invoke() {
		viewModel.close()
	}
}
