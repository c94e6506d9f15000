/*
 * A snapshot of what the order detail screen shows. Every field has a default, so
 * OrderDetailUiModel() means no items, no message and an Open order.
 */
package ui.details

import orderdetail.CancelOrderEvent

internal data class OrderDetailUiModel(
    val orderUiModel: OrderUiModel = OrderUiModel(),
    val navigationItems: List<NavigationItemModel> = emptyList(),
    val orderState: CancelOrderEvent = CancelOrderEvent.Open,
    val messageModel: MessageModel? = null,
)
