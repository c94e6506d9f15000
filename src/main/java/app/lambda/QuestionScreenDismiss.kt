/*
 * Pops the navigation stack, and closes the feedback flow through the view model only when nothing
 * was popped.
 */
package app.lambda

import feedbacknav.ScreenScope

class QuestionScreenDismiss(
	private val scope: ScreenScope,
	private val viewModel: QuestionViewModel
) : () -> Unit {

	override fun invoke() {
		if (!scope.navController.popBackStack()) {
			CloseViewModelReference(viewModel)()
		}
	}
}
