/*
 * Shows the navigation bar's back button only while the screen state is a ResultSheet and either
 * AI is enabled or viewMore is 0.
 */
package detection2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.article.ui.NavigationBarState

internal suspend inline fun DeliveryScreenState(
    viewModel: DetectionViewModel,
    navigationBarState: MutableState<NavigationBarState>,
    contentState: State<DetectionContentState>,
    viewMore: State<Int>
) {
    run {
        val showBackButton =
            contentState.value.screenState is DetectionState.ResultSheet && (viewModel.isAiEnabled() || viewMore.value == 0)
        // Writes only when the flag differs, so the state is not replaced by an identical copy.
        if (navigationBarState.value.showBackButton != showBackButton) {
            navigationBarState.value = navigationBarState.value.copy(showBackButton = showBackButton)
        }
    }
}
