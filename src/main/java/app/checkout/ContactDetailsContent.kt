/*
 * Lays out the body of the seller contact card as a padded vertical column: a localized header,
 * the seller name, then the email row and the clickable phone number. The email row and the phone
 * row each sit in their own SelectionContainer, so their text can be selected. Both click
 * callbacks are passed straight through without wrapping.
 */
package app.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import app.theme.CardBackground
import app.theme.AppTheme
import app.theme.headerTextColor
import com.qxl.Client.R

@Composable
internal fun ContactDetailsContent(
    sellerName: String,
    sellerEmailAddress: String,
    onEmailAddressClicked: () -> Unit,
    sellerPhoneNumber: String,
    onPhoneNumberClicked: () -> Unit
) {
    // The background is applied before the padding, so the card colour also fills the padded
    // margin around the content.
    Column(
        modifier = Modifier
            .background(color = CardBackground, shape = RectangleShape)
            .padding(AppTheme.dimensions.spacings.medium),
        horizontalAlignment = Alignment.Start
    ) {
        // The header keeps a medium gap below it, but the name keeps only a small one, so the name
        // sits closer to the contact rows that follow.
        Text(
            modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium),
            text = stringResource(id = R.string.Payment_Seller_Contact_Details_Header),
            color = MaterialTheme.colors.headerTextColor,
            style = MaterialTheme.typography.caption
        )
        Text(
            modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.small),
            text = sellerName,
            style = MaterialTheme.typography.subtitle1
        )
        // Each row gets its own SelectionContainer, so a selection cannot span from the email into
        // the phone number.
        SelectionContainer {
            EmailAddressRow(sellerEmailAddress, onEmailAddressClicked)
        }
        SelectionContainer {
            PhoneNumberButtonContent(
                sellerPhoneNumber = sellerPhoneNumber,
                onPhoneNumberClicked = onPhoneNumberClicked
            )
        }
    }
}
