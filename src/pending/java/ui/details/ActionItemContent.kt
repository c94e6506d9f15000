package ui.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import orderdetails2.OrderDetailsScreen
import app.theme.AppTheme
import app.ui.layout.SpacerComposable
import app.ui2.PlaceholderBox

@Composable
internal fun LazyItemScope.ActionItemContent(orderUiModel: OrderUiModel, onClick: () -> Unit) {
    // The spacer uses the theme's item spacing; the order details then receive onClick unchanged.
    SpacerComposable(
        androidx.compose.foundation.layout.i_2.d(Modifier, AppTheme.dimensions.spacings.itemSpacing)
    )
    OrderDetailsScreen(orderNumber = orderUiModel.orderNumber, onClick = onClick)
    PlaceholderBox()
}
