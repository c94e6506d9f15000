/*
 * Renders the seller phone number as clickable, button-styled text in the theme's secondary
 * colour, adapting a no-argument callback to the offset-taking handler that ClickableText expects.
 */
package app.checkout

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.theme.AppTheme


@Composable
internal fun PhoneNumberButtonContent(
    sellerPhoneNumber: String,
    onPhoneNumberClicked: () -> Unit
) {
    // ClickableText passes the offset of the tapped character, which is ignored here; keying
    // remember on the callback rebuilds the lambda only when a different callback arrives.
    val onClick = remember(onPhoneNumberClicked) {
        { _: Int -> onPhoneNumberClicked() }
    }
    ClickableText(
        text = AnnotatedString(sellerPhoneNumber),
        modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium),
        style = MaterialTheme.typography.button.copy(color = MaterialTheme.colors.secondary),
        onClick = onClick
    )
}
