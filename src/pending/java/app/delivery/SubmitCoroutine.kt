/*
 * Runs the delivery submit: it sends the chosen option, saves the listing only on success, then
 * marks the form completed.
 */
package app.delivery

import app.common2.ApiErrorBody
import app.common2.Result2

class SubmitCoroutine(private val viewModel: DeliveryViewModel) {

    suspend fun runInScope() {
        when (val result = viewModel.submitDeliveryChoice()) {
            is Result2.Success -> {
                viewModel.interactor.saveListing()
                viewModel.updateListingContent(viewModel.stateFlow) { FormCompleted }
            }
            is Result2.Error -> {
                val error = result.error
                // Errors other than ApiErrorBody are dropped without handling.
                if (error is ApiErrorBody) {
                    viewModel.handleError(error)
                }
            }
        }
    }
}
