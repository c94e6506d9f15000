/*
 * One-shot fetch of the order for the view model's orderId: success is ignored, and only
 * ApiErrorBody failures are logged, without changing the screen state.
 */
package ui.details

import app.common2.ApiErrorBody
import app.common2.Result2

internal suspend fun OrderDetailViewModel.fetchInitialOrderDetails() {
    when(val retrieved = orderDetailInteractor.getOrderDetail(orderId)) {
        is Result2.Success -> Unit
        is Result2.Error -> {
            val error = retrieved.error
            if (error is ApiErrorBody) {
                logFetchError(error)
            }
        }
    }
}
