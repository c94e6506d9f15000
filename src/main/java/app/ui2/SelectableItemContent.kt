/*
 * Shows a text label as a Material 3 assist chip. Its colors and border use onSurface tones when
 * enabled and outlineVariant tones when disabled. Padding, corner radius and border width come
 * from the app theme dimensions.
 */
package app.ui2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import ch.ricardo.shared.ui.model.TextModel

@Composable
fun SelectableItemContent(
    modifier: Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
    text: TextModel,
) {
    val padding = AppTheme.dimensions.paddings.padding
    AssistChip(
        onClick = onClick,
        label = { IconContent(text) },
        modifier = modifier.padding(padding),
        enabled = enabled,
        shape = RoundedCornerShape(AppTheme.dimensions.sizes.cornerRadius),
        colors = AssistChipDefaults.assistChipColors(
            containerColor = MaterialTheme.colorScheme.surface,
            labelColor = MaterialTheme.colorScheme.onSurface,
            leadingIconContentColor = MaterialTheme.colorScheme.onSurface,
            disabledContainerColor = MaterialTheme.colorScheme.outlineVariant,
            disabledLabelColor = MaterialTheme.colorScheme.onSurfaceVariant,
            disabledLeadingIconContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
        ),
        border = AssistChipDefaults.assistChipBorder(
            enabled = enabled,
            borderColor = MaterialTheme.colorScheme.onSurface,
            disabledBorderColor = MaterialTheme.colorScheme.outlineVariant,
            borderWidth = AppTheme.dimensions.sizes.borderWidth,
        ),
    )
}
