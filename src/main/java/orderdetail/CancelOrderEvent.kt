/*
 * Events of the order-cancellation flow. The message and title cases carry TextModel text, while
 * Open and UnsupportedFeature carry no data.
 */
package orderdetail

import ch.ricardo.shared.ui.model.TextModel

sealed interface CancelOrderEvent {
    data object Open : CancelOrderEvent
    data class Cancelled(val message: TextModel) : CancelOrderEvent
    data class CancellationRequested(val message: TextModel) : CancelOrderEvent
    data object UnsupportedFeature : CancelOrderEvent
    data class Completed(val title: TextModel.WithParams) : CancelOrderEvent
}
