package app.article

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.disabledColor
import com.qxl.Client.R
import app.theme.AppTheme

/**
 * Renders the header for a pickup store selection showing the zip code and city.
 *
 * @param pickup The store info used to populate the header text; uses `zipcode` and
 *               `city` to compose the localized string.
 */
@Composable
fun PickupStoreHeader(pickup: AccountViewModel.Field) {
    // The padding follows fillMaxWidth, so the row keeps the full width while its text is inset.
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = AppTheme.dimensions.spacings.large)
            .padding(bottom = AppTheme.dimensions.spacings.medium)
    ) {
        // Zip code and city are format arguments in that order, so the string resource needs two
        // placeholders that match that order.
        Text(
            text = stringResource(R.string.Shipping_Method_Pickup_In, pickup.zipcode, pickup.city),
            color = MaterialTheme.colors.disabledColor(),
            style = MaterialTheme.typography.body1
        )
    }
}
