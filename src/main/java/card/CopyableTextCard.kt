package card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.theme.AppTheme
import app.ui.CopyableTextCardModel
import ch.ricardo.shared.ui.model.composeText

/**
 * A card of a payment detail (written from its caller, the payment details sheet): the detail's title and its text,
 * which a tap copies to the clipboard.
 */
@Composable
fun CopyableTextCard(model: CopyableTextCardModel, modifier: Modifier = Modifier) {
    val clipboard = LocalClipboardManager.current
    val text = model.copyableText.composeText()
    Card(modifier.fillMaxWidth().clickable { clipboard.setText(AnnotatedString(text)) }) {
        Column(Modifier.padding(AppTheme.dimensions.spacings.medium)) {
            Text(stringResource(model.title), style = MaterialTheme.typography.caption)
            Text(text, style = MaterialTheme.typography.body1)
        }
    }
}
