/*
 * A function object that resets the web view state so the order reloads. It drops the shown detail
 * and sets a one-shot load action for the view model's order id.
 */
package ui.details

import app.base.compose.Consumable
import kotlinx.coroutines.flow.update

class StateUpdateFunction(
    private val receiver: WebViewScreenViewModel,
) : () -> Unit {

    override fun invoke() {
        receiver.state.update {
            it.copy(
                content = it.content.copy(
                    orderDetail = null,
                    action = Consumable(
                        OrderDetailAction.LoadOrderDetailAction(receiver.orderId),
                    ),
                ),
                null,
            )
        }
    }
}
