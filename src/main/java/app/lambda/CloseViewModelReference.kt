/*
 * Same adapter: invoking it calls close on the held QuestionViewModel.
 */
package app.lambda

class CloseViewModelReference(private val viewModel: QuestionViewModel) : () -> Unit {
	override fun invoke() {
		viewModel.close()
	}
}
