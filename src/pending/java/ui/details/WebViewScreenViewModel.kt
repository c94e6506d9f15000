/*
 * Holds the order web view screen's state and loads the order details once, when the view model is
 * created. The interactor fetches the details; on success they are copied into orderDetail, and on
 * error the state is left unchanged. The mutable flow is public so that the function objects in
 * this package can rewrite it, while stateFlow gives readers a read-only view of it.
 */
package ui.details

import app.base.compose.RetryStatePresenter
import app.base.compose.launchInScope
import app.common2.Result2
import app.orderdetail.TempWebViewInteractorApi
import app.ui.overlay.CommonViewState
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class WebViewScreenViewModel(
    val dispatcher: CoroutineDispatcher,
    val orderId: String,
    val component: AttributeInteractorImpl,
    val articleDetailInteractor: TempWebViewInteractorApi,
) : RetryStatePresenter<OrderDetailViewState>(dispatcher) {

    val state = MutableStateFlow(
        CommonViewState<OrderDetailViewState>(content = OrderDetailViewState(), null)
    )
    /**
     * This is the same flow object typed as StateFlow, so anyone reading through this property
     * cannot emit to it.
     */
    override val stateFlow: StateFlow<CommonViewState<OrderDetailViewState>> = state

    val started = AtomicBoolean(false)

    init {
        // The fetch runs in the presenter's scope and the constructor returns before it finishes,
        // so early collectors see the initial OrderDetailViewState().
        launchInScope {
            when (val result = articleDetailInteractor.getDetails(orderId, component)) {
                is Result2.Success -> state.update { current ->
                    current.copy(
                        content = current.content.copy(orderDetail = result.value)
                    )
                }
                is Result2.Error -> Unit
            }
        }
    }
}
