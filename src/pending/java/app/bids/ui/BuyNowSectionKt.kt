/*
 * Shows the buy-now price in a column whose horizontal alignment the caller picks, with a price
 * breakdown below it when a discounted price exists.
 */
package app.bids.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.qxl.Client.R
import app.buynow.BuyNowState
import c2.TypographyLocal
import app.theme.AppTheme

@Composable
fun BuyNowButton(
    modifier: Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    buyNowState: BuyNowState,
    onTorvoTorDetailsClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = horizontalAlignment,
    ) {
        Text(
            stringResource(R.string.ProductDetails_BuyNow, buyNowState.price.formatted()),
            // The text follows the column's alignment
            textAlign = if (horizontalAlignment == Alignment.Start) TextAlign.Start else TextAlign.End,
            style = TypographyLocal.current.body,
        )
        // The spacer and the breakdown are added together, so the gap appears only when the
        // breakdown does. Both use the same price as the heading.
        if (buyNowState.hasDiscountedPrice) {
            Spacer(modifier = Modifier.size(AppTheme.dimensions.spacings.medium))
            PriceBreakdown(buyNowState.price, buyNowState.torvoTorPrice, onDetailsClick = onTorvoTorDetailsClick)
        }
    }
}
