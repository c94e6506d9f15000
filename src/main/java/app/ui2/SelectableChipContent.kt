package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.theme.AppTheme
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText
import com.qxl.Client.R

/**
 * The slots of [SelectableChip] (written from its calls): the trailing icon (a clear mark on a selected chip, an
 * opening arrow otherwise) with a click of its own, the avatar image, the label, and the leading info icon that
 * carries the chip's tooltip.
 */
object SelectableChipContent {

    @Composable
    fun TrailingIcon(onClick: () -> Unit, selected: Boolean) {
        Icon(
            painterResource(if (selected) R.drawable.ic_close else R.drawable.ic_arrow_down),
            contentDescription = null,
            modifier = Modifier.size(AppTheme.dimensions.sizes.iconSize).clickable(onClick = onClick),
        )
    }

    @Composable
    fun Avatar(icon: Painter) {
        Icon(icon, contentDescription = null, Modifier.size(AppTheme.dimensions.sizes.iconSize))
    }

    @Composable
    fun Label(text: TextModel) {
        Text(text.composeText(), style = labelTextStyle())
    }

    /** With no tooltip there is no leading icon. */
    @Composable
    fun LeadingIcon(modifier: Modifier, tooltip: String?) {
        if (tooltip == null) return
        Icon(
            painterResource(R.drawable.ic_info),
            contentDescription = tooltip,
            modifier = modifier.size(AppTheme.dimensions.sizes.iconSize),
        )
    }
}
