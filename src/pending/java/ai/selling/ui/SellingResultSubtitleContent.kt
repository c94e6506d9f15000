/*
 * Draws the description of a selling result. While the state is LoadingState it draws a column of
 * padded renderIcon calls. Once it is a ResultState it shows the result's description. Any other
 * state draws nothing.
 */
package ai.selling.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.renderIcon
import design.LocalAppTypography
import design.Text
import app.theme.AppTheme
import app.theme.textDefault

@Composable
internal fun SellingResultSubtitleContent(sellingResultState: SellingResultState) {
    if (sellingResultState == SellingResultState.LoadingState) {
        // 0..4 is inclusive, so renderIcon runs five times, each call with small bottom padding.
        for (i in 0..4) {
            renderIcon(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppTheme.dimensions.spacings.small),
                backgroundColor = AppTheme.dimensions.spacings.neutralAlpha
            )
        }
    } else (sellingResultState as? SellingResultState.ResultState)?.let {
        Text(
            text = it.description,
            color = textDefault,
            style = LocalAppTypography.current.detailSubheader
        )
    }
}
