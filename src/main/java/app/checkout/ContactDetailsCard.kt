/*
 * Wraps the seller contact details in a full-width Surface, unpacking each text field and click
 * callback of a ContactDetailsCardModel into ContactDetailsContent.
 */
package app.checkout

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun ContactDetailsCard(
    modifier: Modifier,
    model: ContactDetailsCardModel
) {
    // fillMaxWidth is chained onto the caller's modifier, so the card always spans the available
    // width whatever modifier is passed in.
    Surface(
        modifier = modifier.fillMaxWidth()
    ) {
        ContactDetailsContent(
            sellerName = model.sellerName,
            sellerEmailAddress = model.sellerEmailAddress,
            onEmailAddressClicked = model.onEmailAddressClicked,
            sellerPhoneNumber = model.sellerPhoneNumber,
            onPhoneNumberClicked = model.onPhoneNumberClicked
        )
    }
}
