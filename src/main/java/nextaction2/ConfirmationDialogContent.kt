/*
 * Draws the confirmation dialog from a ConfirmationDialogUiModel as a rounded card on the surface
 * colour. The card holds one column: a warning icon, the title, the subtitle, a confirm button and
 * an outlined cancel button. Every text and button state comes from the model, and the buttons
 * call the model's onConfirm and closeDialog lambdas, so this composable keeps no state of its
 * own.
 */
package nextaction2

import app.theme.AppTheme
import app.ui2.Button
import app.ui2.OutlinedButton
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import ch.ricardo.shared.ui.model.composeText as text

@Composable
internal fun ConfirmationDialogContent(model: ConfirmationDialogUiModel) {
    // The clip comes before the background so the surface colour is painted only inside the
    // rounded shape; the Int argument of RoundedCornerShape is a percentage of the shorter side.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(10))
            .background(MaterialTheme.colors.surface)
    ) {
        Column(
            modifier = Modifier
                .padding(AppTheme.dimensions.spacings.large),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.medium)
        ) {
            // The icon is only decorative, so its null contentDescription keeps it out of
            // accessibility services.
            Icon(
                imageVector = Icons.Filled.Warning,
                contentDescription = null,
                tint = MaterialTheme.colors.error
            )
            Text(
                text = model.title.text(),
                style = MaterialTheme.typography.h6
            )
            Text(
                text = model.subtitle.text(),
                style = MaterialTheme.typography.body2
            )
            Button(
                buttonState = model.confirmButton,
                onClick = model.onConfirm
            )
            // Only the cancel button gets fillMaxWidth here; the confirm button keeps whatever
            // width Button gives it by default.
            OutlinedButton(
                modifier = Modifier.fillMaxWidth(),
                buttonState = model.cancelButton,
                onClick = model.closeDialog
            )
        }
    }
}
