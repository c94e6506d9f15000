/*
 * Fetches the confirmable item for the view model's order id. It reacts only when the result is an
 * error whose body is an ApiErrorBody, and then shows a server error.
 */
package nextaction2

import app.common2.ApiErrorBody
import app.common2.Result2
import nextaction3.NextAction

class NextActionConfirmationCoroutine(
    val parent: NextAction.OpenConfirmation,
    val viewModel: NextActionViewModel
) {
    suspend fun execute() {
        when (val result = parent.confirmable.fetchItem(viewModel.orderId)) {
            is Result2.Success -> {
                // Item fetched successfully
            }
            is Result2.Error -> {
                // An error of any other type leaves this method with no effect.
                when (result.error) {
                    is ApiErrorBody -> {
                        viewModel.showServerError()
                    }
                }
            }
        }
    }
}
