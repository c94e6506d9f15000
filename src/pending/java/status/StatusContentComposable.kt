/*
 * Content lambda that receives PaddingValues and lays out the status list as a LazyColumn whose
 * rows come from CameraPermissionOrListLambda, built with the statuses, both callbacks and the
 * value 1.
 */
package status

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import app.ui.CameraPermissionOrListLambda

class StatusContentComposable(
    val statuses: List<StatusUiModel>,
    val onSelect: (StatusUiModel) -> Unit,
    val onAction: () -> Unit
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Both paddings add up: the list is first inset by the given values, then by the theme's
        // horizontal padding on each side.
        LazyColumn(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = AppTheme.dimensions.paddings.horizontalPadding),
            content = CameraPermissionOrListLambda(statuses, onSelect, onAction, 1),
        )
    }
}
