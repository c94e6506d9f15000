/*
 * Composable that draws an attribute's header row above caller-supplied content. The header holds
 * the attribute name and, for optional attributes, a secondary "(Optional)" label aligned to the
 * same text baseline. Spacing comes from the app theme, and the caller's modifier applies to the
 * outer column.
 */
package attribute.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.theme.secondaryText
import com.qxl.Client.R

@Composable
fun attributeRow(attribute: AttributeItem2, modifier: Modifier, content: @Composable () -> Unit) {
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .padding(bottom = AppTheme.dimensions.spacings.small)
                .padding(horizontal = AppTheme.dimensions.spacings.large)
        ) {
            Text(
                text = attribute.name,
                modifier = Modifier.alignByBaseline(),
                style = MaterialTheme.typography.titleMedium
            )
            // Required attributes still get this label, but with empty text. A hidden,
            // non-optional attribute gets no label at all.
            if (attribute.isOptional || attribute.isRequired) {
                // The label is only filled in for optional attributes.
                Text(
                    modifier = Modifier.padding(start = AppTheme.dimensions.spacings.extraSmall).alignByBaseline(),
                    text = "(${stringResource(R.string.Common_Optional)})".takeIf { attribute.isOptional }.orEmpty(),
                    color = MaterialTheme.colorScheme.secondaryText,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
        // Drawn below the header row, with the column's start alignment.
        content()
    }
}
