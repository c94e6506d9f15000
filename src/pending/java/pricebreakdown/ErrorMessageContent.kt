package pricebreakdown

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import ch.ricardo.shared.ui.model.composeText
import app.ui.warningBanner

class ErrorMessageContent(
    private val state: UiState.Error?
) {
    @Composable
    public operator fun invoke(`$this$AnimatedVisibility`: AnimatedVisibilityScope) {
        // A null state or message gives an empty title. Without a cta there is no button text and
        // clicks are disabled.
        warningBanner(title = state?.message?.let { composeText(it) } ?: "",
            buttonText = state?.cta?.let { composeText(it) },
            isClickEnabled = state?.cta != null,
            onActionClick = state?.onAction ?: {})
    }
}
