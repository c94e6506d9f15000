package app.checkout

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.theme.AppTheme

/**
 * An email address row.
 *
 * @param emailAddress The email address to display.
 * @param onEmailAddressClicked Invoked when the email address is clicked.
 */
@Composable
fun EmailAddressRow(
    emailAddress: String,
    onEmailAddressClicked: () -> Unit
) {
    // The click offset is discarded, so a tap anywhere on the text fires the callback; the copied
    // style overrides only the color.
    ClickableText(
        text = AnnotatedString(emailAddress),
        modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.large),
        style = MaterialTheme.typography.button.copy(color = MaterialTheme.colors.primary),
        onClick = { onEmailAddressClicked() },
    )
}
