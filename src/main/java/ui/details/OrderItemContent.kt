/*
 * Renders a lazy-list order item by passing its order number and action listener to OrderDetails.
 */
package ui.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import orderdetails2.OrderDetails

@Composable
internal fun LazyItemScope.OrderItemContent(order: OrderUiModel, actions: OrderActionListener) {
    OrderDetails(order.orderNumber, actions)
}
