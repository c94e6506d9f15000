package app.ui2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppTheme

/** The icon at the end of a bottom sheet's header (written from its callers, the order sheets: CLOSE hides the sheet). */
enum class SheetHeaderIcon { CLOSE }

/**
 * A bottom sheet's header (written from its callers, the payment details and decline sheets): the sheet's title and
 * its [icon], whose tap calls [onIconClick].
 */
@Composable
fun BottomSheetHeader(
    modifier: Modifier = Modifier,
    title: String,
    icon: SheetHeaderIcon,
    onIconClick: () -> Unit,
) {
    Row(modifier.fillMaxWidth().padding(start = AppTheme.dimensions.spacings.large), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), style = MaterialTheme.typography.h6)
        IconButton(onClick = onIconClick) {
            when (icon) {
                SheetHeaderIcon.CLOSE -> Icon(Icons.Filled.Close, contentDescription = null)
            }
        }
    }
}
