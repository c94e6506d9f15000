/*
 * Shows the price breakdown content for a title and UI state inside an animated visibility block;
 * closing the content sets the shared shown flag to false.
 */
package pricebreakdown

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ShippingOptionContent(
    private val titleRes: Int?,
    private val shippingState: UiState,
    private val isShownState: MutableState<Boolean>
) {
    @Composable
    public operator fun invoke(`$this$AnimatedVisibility`: AnimatedVisibilityScope) {
        PriceBreakdownContent(titleRes, shippingState) { isShownState.value = false }
    }
}
