/*
 * Draws the pickup address card for checkout: a caption header, the address text and a tappable
 * directions link, on a full-width surface with the card background and medium padding. Everything
 * shown comes from an AddressDetailsCardModel, so the card keeps no state of its own. The lines
 * are read when it composes, and the click goes straight back to the caller through the model's
 * callback.
 */
package app.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.qxl.Client.R
import app.theme.CardBackground
import app.theme.textColor
import app.theme.AppTheme

@Composable
fun AddressDetailsCard(
    modifier: Modifier = Modifier,
    model: AddressDetailsCardModel,
) = Surface(modifier.fillMaxWidth()) {
    Column(
        modifier = Modifier
            .background(CardBackground)
            .padding(AppTheme.dimensions.spacings.medium)
    ) {
        // card header
        Text(
            text = stringResource(R.string.Payment_Pickup_Address_Title),
            modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.small),
            color = MaterialTheme.colors.textColor(),
            style = MaterialTheme.typography.caption
        )

        // address lines
        SelectionContainer {
            // All address lines sit in one selection container, so the user can select and copy
            // across them. With an empty list nothing is drawn here, but the header and the link
            // still show.
            Column {
                model.addressLines.forEach {
                    Text(
                        text = it,
                        modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium),
                        style = MaterialTheme.typography.subtitle1
                    )
                }
            }
        }

        // directions link
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = AppTheme.dimensions.spacings.medium)
        ) {
            // Only the text is clickable, not the whole row. A tap runs model.onDirectionsClicked,
            // which does nothing by default.
            Text(
                text = stringResource(R.string.Payment_Pickup_Address_Directions_Button_Text),
                modifier = Modifier.clickable(onClick = model.onDirectionsClicked),
                color = MaterialTheme.colors.secondary,
                style = MaterialTheme.typography.button
            )
        }
    }
}
