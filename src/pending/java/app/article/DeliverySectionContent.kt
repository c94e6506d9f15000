/*
 * Lays out the delivery section as a row and an optional message below it. The row holds the
 * address details and, when requested, a change link. The message is a validation message that
 * appears only for an invalid address. It is an extension on AnimatedVisibilityScope, so it can
 * only be called from inside an AnimatedVisibility content block, as AnimatedDeliverySection does.
 */
package app.article

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import com.qxl.Client.R
import app.article2.VerificationStatus
import address2.AddressScreen

@Composable
fun AnimatedVisibilityScope.DeliverySectionContent(
    status: VerificationStatus,
    delivery: AccountViewModel.FieldAttributeDefinition,
    showChange: Boolean,
    title: String,
    onChangeClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(start = AppTheme.dimensions.spacings.large),
    ) {
        Row(
            modifier = Modifier.padding(bottom = (AppTheme.dimensions.spacings.medium)),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Crossfade fades from the old address to the new one whenever delivery changes to an
            // unequal value, rather than swapping the text at once.
            Crossfade(
                targetState = delivery,
                modifier = Modifier.weight(2f)
            ) { shownDelivery ->
                DeliveryDetailsContent(shownDelivery, title)
            }

            if (showChange) {
                // With weights 2 and 1, the details get two thirds of the row and the change link
                // one third. When showChange is false, the details take all the space.
                Column(
                    modifier = Modifier
                        .weight(1f),
                    horizontalAlignment = Alignment.End
                ) {
                    Text(
                        text = stringResource(R.string.Checkout_Change),
                        color = MaterialTheme.colors.primary,
                        style = MaterialTheme.typography.button,
                        modifier = Modifier.clickable(onClick = onChangeClick)
                    )

                }
            }
        }

        // Only INVALID adds a message; any other status leaves nothing below the row.
        if (status == VerificationStatus.INVALID) {
            AddressScreen.ShowValidationMessage(status)
        }
    }
}
