/*
 * Draws the header of a selling result. While the state is LoadingState it calls renderIcon across
 * the full width. Once it is a ResultState it shows the result's title in H3 style. Any other
 * state draws nothing.
 */
package ai.selling.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.renderIcon
import design.LocalAppTypography
import design.Text
import app.theme.AppTheme
import app.theme.textDefault

@Composable
internal fun SellingResultHeaderContent(sellingResultState: SellingResultState) {
    if (sellingResultState == SellingResultState.LoadingState) {
        renderIcon(
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = AppTheme.dimensions.spacings.neutralAlpha
        )
    } else (sellingResultState as? SellingResultState.ResultState)?.let {
        Text(
            text = it.title,
            color = textDefault,
            style = LocalAppTypography.current.titleH3
        )
    }
}
