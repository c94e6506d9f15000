/*
 * Turns an order domain model into the screen's UI model. The title, numbers and image are copied
 * into OrderUiModel, and the message comes from the injected UserMessageMapper. Subclasses supply
 * the navigation items and the order state through the two abstract methods, which createUiModel
 * calls. The companion helper derives an order state from a cancellation record.
 */
package ui.details

import app.cancelsale.sheet.cancellationReasonText
import app.orderdetail.OrderDetailDomainModel
import cancellation.CancellationDomainModel
import cancellation.CancellationStatus
import orderdetail.CancelOrderEvent

abstract class OrderDetailMapper(
    val userMessageMapper: UserMessageMapper,
) : AttributeUiState {

    /**
     * This method is final, so every subclass assembles the model the same way and varies only the
     * two abstract parts. The navigation callback is passed straight to buildNavigationItems so
     * that the items can trigger it.
     */
    final override fun createUiModel(
        order: OrderDetailDomainModel,
        orderDetailsScreenNavigation: OrderDetailNavigation,
    ): OrderDetailUiModel = OrderDetailUiModel(
        orderUiModel = OrderUiModel(
            title = order.title,
            orderNumber = order.orderNumber,
            articleNumber = order.articleNumber,
            imageUrl = order.imageUrl,
        ),
        navigationItems = buildNavigationItems(order, orderDetailsScreenNavigation),
        messageModel = userMessageMapper.createMessage(
            primaryNextAction = order.primaryNextAction,
            milestones = order.milesStones,
        ),
        orderState = buildOrderState(order),
    )

    abstract fun buildNavigationItems(
        order: OrderDetailDomainModel,
        orderDetailsScreenNavigation: OrderDetailNavigation,
    ): List<NavigationItemModel>

    abstract fun buildOrderState(order: OrderDetailDomainModel): CancelOrderEvent

    companion object {
        @JvmStatic
        fun toOrderState(cancellation: CancellationDomainModel): CancelOrderEvent {
            // CANCELLED and REQUESTED both carry the reason's display text and differ only in the
            // event type. Any other status maps to Open, which has no reason.
            return when (cancellation.status) {
                CancellationStatus.CANCELLED -> CancelOrderEvent.Cancelled(
                    cancellationReason = cancellation.reason.cancellationReasonText(),
                )
                CancellationStatus.REQUESTED -> CancelOrderEvent.CancellationRequested(
                    cancellationReason = cancellation.reason.cancellationReasonText(),
                )
                else -> CancelOrderEvent.Open
            }
        }
    }
}
