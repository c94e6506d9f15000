/*
 * Shows the content scaffold at full width over the content background, but only when camera
 * permission is granted. It passes the current UI state and pager state through to the scaffold.
 */
package detection2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import composables.ContentScaffold
import app.theme.AppColors

internal class PermissionStateAction(
    listState: androidx.compose.foundation.pager.PagerState,
    uiState: MutableState<DetectionContentState>
) {
    val listState: androidx.compose.foundation.pager.PagerState = listState
    /**
     * The UI state is exposed as a read-only State. Reading .value inside the composable makes it
     * recompose whenever the state changes.
     */
    val uiState: State<DetectionContentState> = uiState

    @Composable
    operator fun invoke(hasCameraPermission: Boolean) {
        // Without permission, this composable emits nothing at all.
        if (hasCameraPermission) {
            val modifier = Modifier
                .fillMaxWidth(1.0f)
                .background(AppColors.contentBackground, RectangleShape)
            ContentScaffold(uiState.value, modifier, listState)
        }
    }
}
