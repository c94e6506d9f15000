/*
 * Lays out an order's price breakdown as full-width label and value rows read from one
 * PriceSectionUiModel. The rows come in a fixed order: article, shipping, an optional fee row,
 * then a bold total. Every amount arrives as a preformatted string, so nothing is computed here.
 */
package app.order.overview

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.qxl.Client.R

/** Price breakdown: article row, shipping row, optional money guard fee, total row. */
class OrderPriceSummary(
    val summary: PriceSectionUiModel,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        Row(Modifier.fillMaxWidth()) {
            Text(
                text = summary.articleName,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalTypography.current.i,
            )
            // Shows the count and the unit price side by side, so quantity 2 and price "10.00"
            // give "2 x 10.00"; no multiplication happens here.
            Text(text = "${summary.quantity} x ${summary.price}")
        }
        Row(Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(id = R.string.OrderDetailsPage_Overview_ShippingCost),
                style = LocalTypography.current.i,
            )
            Text(text = summary.shippingPrice)
        }
        // Copied into a local so the null check smart-casts it; when it is null the whole fee row
        // is left out rather than shown empty.
        val torvoTorFee = summary.torvoTorFee
        if (torvoTorFee != null) {
            Row(Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(id = R.string.Checkout_Money_Guard_Fee),
                    style = LocalTypography.current.i,
                )
                Text(text = torvoTorFee)
            }
        }
        Row(Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(id = R.string.OrderDetailsPage_Overview_TotalPrice),
                fontWeight = FontWeight.Bold,
                style = LocalTypography.current.i,
            )
            Text(text = summary.totalPrice)
        }
    }
}
