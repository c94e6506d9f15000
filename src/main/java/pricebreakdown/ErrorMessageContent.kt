/*
 * Shows an error state as a warning banner, with an action button only when the error has a
 * call-to-action text; with no state or message the title is empty.
 */
package pricebreakdown

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import ch.ricardo.shared.ui.model.composeText
import app.ui.warningBanner
import app.ui.warningBannerWithAction

class ErrorMessageContent(
    private val state: UiState.Error?
) {
    @Composable
    public operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        val title = state?.message?.composeText() ?: ""
        val buttonText = state?.cta?.composeText()
        // A non-null buttonText can only come from a non-null state, so the assertion here cannot
        // throw.
        if (buttonText != null) warningBannerWithAction(androidx.compose.ui.Modifier, text = title, callToActionText = buttonText, onClick = state!!.onAction)
        else warningBanner(text = title)
    }
}
