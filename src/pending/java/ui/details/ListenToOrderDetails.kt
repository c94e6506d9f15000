/*
 * Collects the order stream for orderId until the calling coroutine ends; successes are mapped and
 * clear loading, refreshing and error.
 */
package ui.details

import app.common2.Result2
import kotlinx.coroutines.flow.update

internal suspend fun OrderDetailViewModel.listenToOrderDetails() {
    orderDetailInteractor.observeOrderDetail(orderId).collect {
        when (it) {
            is Result2.Success -> {
                // this is the view model itself, passed as the OrderDetailNavigation.
                val orderModel = orderDetailUiMapper.map(it.value, this)
                stateFlow.update {
                    it.copy(orderModel = orderModel, loading = false, refreshing = false, error = null)
                }
            }

            is Result2.Error -> {
                onFetchError(it.error)
            }
        }
    }
}
