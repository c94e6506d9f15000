/*
 * Error callback that first switches the view state to the error state, then passes the throwable
 * to the view model's handleError.
 */
package ch.ricardo.ui.cockpit.jalveTor

import v4.JalveTorError
import v4.JalveTorViewModel

internal class JalveTorFetchErrorHandler(
    private val viewModel: JalveTorViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.state.emit(JalveTorError)
        viewModel.handleError(error)
    }
}
