/*
 * A lazy-list item that renders the order summary with a selection callback, then a placeholder
 * box.
 */
package ui.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui2.PlaceholderBox

@Composable
internal fun LazyItemScope.OrderDetailItemContent(
    orderUiModel: OrderUiModel, onSelect: (String) -> Unit
) {
    orderUiModel.showOrderSummary(onSelect); PlaceholderBox()
}
