/*
 * Captures all twelve inputs of the detail screen and, when invoked as a composable, forwards them
 * unchanged to CheckoutContent.
 */
package ui.details

import androidx.compose.runtime.Composable

internal class OrderDetailUiContent(
    private val title: String,
    private val onBack: () -> Unit,
    private val resId: Int,
    private val orderDetailUiModel: OrderDetailUiModel,
    private val onOpenPayment: () -> Unit,
    private val onCancel: () -> Unit,
    private val onSelect: (String) -> Unit,
    private val onRate: () -> Unit,
    private val isLoading: Boolean,
    private val isRefreshing: Boolean,
    private val orderState: DetailState,
    private val navigationHandler: OrderActionListener,
) {
    @Composable
    operator fun invoke() {
        // Arguments are positional, so their order must match CheckoutContent's parameter list
        // exactly; reordering the constructor alone would silently swap same-typed callbacks.
        CheckoutContent(
            title,
            onBack,
            resId,
            orderDetailUiModel,
            onOpenPayment,
            onCancel,
            onSelect,
            onRate,
            isLoading,
            isRefreshing,
            orderState,
            navigationHandler,
        )
    }

}
