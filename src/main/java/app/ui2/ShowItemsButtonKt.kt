/*
 * Builds a label button whose text is the Filters_ShowItems plural string, with count used both to
 * pick the plural form and as its format argument.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.qxl.Client.R
import androidx.compose.ui.res.pluralStringResource as quantityStringResource
import app.ui2.drawClickableButton as LabelButton

@Composable
fun ShowItemsButton(
    modifier: Modifier = Modifier,
    count: Int,
    onClick: () -> Unit
) {
    LabelButton(
        modifier,
        quantityStringResource(R.plurals.Filters_ShowItems, count, count),
        onClick = onClick
    )
}
