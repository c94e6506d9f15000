/*
 * Draws the nudging sheet from an MFANudgingUiState. The state's prompt and the confirm and cancel
 * callbacks go to SheetLayout, and while enrolment runs, a dimmed full-size overlay with a centred
 * progress indicator fills the sheet's content.
 */
package app.mfa.nudging2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import app.ui.PermissionPromptModel
import app.ui.SheetLayout

@Composable
internal fun MFANudgingScreen(
    modifier: Modifier = Modifier, viewState: MFANudgingUiState, onActionConfirmed: (PermissionPromptModel) -> Unit, onCanceled: () -> Unit
) {


    SheetLayout(
        modifier,
        viewState.action,
        onActionConfirmed,
        onCanceled,
        true,
        true,
        onCanceled,
    ) {

        // When isEnrolling is false, the content is empty; enrollNow sets it to true and clears
        // the prompt while activation runs.
        if (viewState.isEnrolling) {

            Box(
                modifier = Modifier
                    .background(
                        color = Color.Black.copy(
                            alpha = 0.5f
                        ),
                        shape = RectangleShape
                    )
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The spinner stays until the fragment dismisses on the result event.
                CircularProgressIndicator()
            }

        }
    }

}
