package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.theme.AppTheme
import ch.ricardo.util.ui.views.inlineMessage.InlineMessageType

/**
 * An inline message's line (written from its calls): the symbol of its kind ([InlineMessageType.getIconRes], none
 * for a kind without one) before its text; a null text draws the symbol alone.
 */
@Composable
fun TextWithSymbolAlert(alertState: InlineMessageType, text: String?, modifier: Modifier = Modifier) {
    Row(
        modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.small),
    ) {
        alertState.iconRes?.let {
            Icon(painterResource(it), contentDescription = null, Modifier.size(AppTheme.dimensions.sizes.iconSize), tint = Color.Unspecified)
        }
        text?.let { Text(it) }
    }
}
