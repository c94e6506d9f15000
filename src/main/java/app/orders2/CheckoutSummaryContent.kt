/*
 * Lays out a checkout card in Compose from values fixed at construction. A header row pairs a
 * loaded thumbnail with a text column, then comes the separator, then a footer row that hosts the
 * two caller-supplied slots. The header sizes itself to its tallest child, so the text column can
 * stretch and push the price line to its bottom edge. The class keeps no state of its own, and
 * Content must run inside a composition.
 */
package app.orders2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.qxl.Client.R
import money2.Currency as Money
import app.theme.secondaryText
import app.ui2.PlaceholderBox
import app.theme.AppTheme

/**
 * Checkout summary card: article image, title, description, optional logo and the total price,
 * followed by a separator and a row holding [startContent] and [endContent].
 */
class CheckoutSummaryContent(
    private val imageUrl: String,
    private val showLogo: Boolean,
    private val title: String,
    private val description: String,
    private val totalPrice: Money,
    private val startContent: @Composable () -> Unit,
    private val endContent: @Composable () -> Unit
) {
    /**
     * Reads MaterialTheme typography and colors from the composition at the call site, so the card
     * follows whatever theme wraps it.
     */
    @Composable
    fun Content() {
        Column {
            // IntrinsicSize.Min gives the row the smallest height its children can take. That
            // gives the inner column's fillMaxHeight a finite bound; without it SpaceBetween would
            // have no spare height to spread.
            Row(modifier = Modifier.height(IntrinsicSize.Min)) {
                // Coil loads imageUrl asynchronously and crossfades it in, with the no-articles
                // drawable shown while loading. Padding comes after size, so the end gap is taken
                // out of the thumbnail box rather than added to it.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(imageUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(AppTheme.dimensions.sizes.thumbnail)
                        .padding(end = AppTheme.dimensions.spacings.medium),
                    placeholder = painterResource(R.drawable.no_articles)
                )
                // Stretches to the header's height and splits that height so the title block sits
                // at the top and the total row at the bottom.
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(1f),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Weight 1 lets the text take all the width the logo leaves, so the logo
                        // stays pinned to the end even with long titles.
                        Column(modifier = Modifier.weight(1f)) {
                            // The title is cut to two lines with an ellipsis, while the
                            // description below has no line limit.
                            Text(
                                title,
                                modifier = Modifier
                                    .padding(vertical = AppTheme.dimensions.spacings.medium)
                                    .padding(end = AppTheme.dimensions.spacings.medium),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = MaterialTheme.typography.subtitle1
                            )
                            Text(
                                description,
                                color = MaterialTheme.colors.secondaryText,
                                style = MaterialTheme.typography.subtitle2
                            )
                        }
                        // When false the logo is left out entirely and the weighted text column
                        // widens into its space.
                        if (showLogo) {
                            Icon(
                                painterResource(R.drawable.ic_torvotor_logo_24),
                                contentDescription = null,
                                modifier = Modifier.padding(AppTheme.dimensions.spacings.medium),
                                tint = MaterialTheme.colors.primary
                            )
                        }
                    }
                    // Arrangement.End packs the label and amount to the right, and bottom
                    // alignment lines up the two texts despite their different styles.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(bottom = AppTheme.dimensions.spacings.medium),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        Text(
                            stringResource(R.string.Checkout_Total),
                            color = MaterialTheme.colors.secondaryText,
                            style = MaterialTheme.typography.body2
                        )
                        // The small start padding separates the amount from its label, and the
                        // medium end padding keeps it off the card edge.
                        Text(
                            totalPrice.toFormattedString(),
                            modifier = Modifier.padding(
                                start = AppTheme.dimensions.spacings.small,
                                end = AppTheme.dimensions.spacings.medium
                            ),
                            color = MaterialTheme.colors.primary,
                            style = MaterialTheme.typography.subtitle2
                        )
                    }
                }
            }
            PlaceholderBox(Modifier.fillMaxWidth(1f))
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = AppTheme.dimensions.spacings.medium, vertical = AppTheme.dimensions.spacings.small),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each slot sits in its own column: startContent at the row's start, endContent
                // at its end.
                Column {
                    startContent()
                }
                // End alignment right-aligns children of differing widths inside the end slot.
                Column(horizontalAlignment = Alignment.End) {
                    endContent()
                }
            }
        }
    }
}
