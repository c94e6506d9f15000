/*
 * Draws the price part of a selling result. While loading it calls renderIcon across the full
 * width. For a ResultState it shows the price range rounded to whole francs, followed by a CHF
 * label, or "--" when prices is null.
 */
package ai.selling.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.res.stringResource
import com.qxl.Client.R
import components.renderIcon
import design.LocalAppTypography
import design.Text
import app.theme.AppTheme
import app.theme.textDefault
import app.theme.textLowlight

@Composable
internal fun SellingResultPriceContent(sellingResultState: SellingResultState) {
    if (sellingResultState == SellingResultState.LoadingState) {
        renderIcon(
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = AppTheme.dimensions.spacings.neutralAlpha
        )
    } else (sellingResultState as? SellingResultState.ResultState)?.let { resultState ->
        resultState.prices?.let { (from, to) ->
            // Amounts are in cents; round half up to whole francs
            val fromCents = from.cents
            // Rounding example: 1250 cents gives rest 50; 50 * 2 is not below 100, so 100 is
            // added: (1250 - 50 + 100) / 100 = 13. With 1249 cents the rest is 49, 98 is below
            // 100, and the result is 12.
            val fromRest = fromCents % 100L
            val fromCHF = (fromCents - fromRest + (if (fromRest * 2 < 100L) 0L else 100L)) / 100L
            val toCents = to.cents
            val toRest = toCents % 100L
            val toCHF = (toCents - toRest + (if (toRest * 2 < 100L) 0L else 100L)) / 100L
            // Both bounds can round to the same franc value, for example 1260 and 1340 cents both
            // give 13. Then one figure, "13", is shown instead of "13 - 13".
            val text = when (fromCHF == toCHF) {
                true -> fromCHF.toString()
                else -> "$fromCHF - $toCHF"
            }
            // Both texts align on their first baseline, so the headline-sized amount and the
            // smaller CHF label sit on one text line.
            Row {
                Text(
                    text = text,
                    modifier = Modifier.alignBy(FirstBaseline),
                    color = textDefault,
                    style = LocalAppTypography.current.headline
                )
                Text(
                    text = stringResource(id = R.string.Common_CHF),
                    modifier = Modifier
                        .alignBy(FirstBaseline)
                        .padding(start = AppTheme.dimensions.spacings.small),
                    color = textLowlight,
                    style = LocalAppTypography.current.metaTextLowlight
                )
            }
        } ?: Text(
            text = "--",
            color = textDefault,
            style = LocalAppTypography.current.headline
        )
    }
}
