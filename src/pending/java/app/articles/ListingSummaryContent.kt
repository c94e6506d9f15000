/*
 * Draws a summary card for a listing that may be null. The card has an image with an optional
 * boost badge over its lower-left corner, then a text area with title and subtitle at the top and
 * bid and buy-now rows at the bottom. Every read of the listing is null-safe, so a null listing
 * still lays out, with empty texts and no badge or price rows.
 */
package app.articles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.theme.AppTheme

internal class ListingSummaryContent(
    private val listing: ArticleCardModel?,
) {
    @Composable
    operator fun invoke() {
        // Width stays between 158 and 250 dp and height is capped at 250 dp, so a long title or
        // both price rows must fit that bound rather than enlarge the card.
        Column(
            modifier = Modifier.widthIn(158.dp, 250.dp).heightIn(max = 250.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Box layers its children: the image column comes first, then the badge is drawn on
            // top and aligned to the bottom-start corner.
            Box(
                contentAlignment = Alignment.BottomStart,
                propagateMinConstraints = false,
            ) {
                Column {
                    // The image is 120 dp tall and fitted inside that height; the same placeholder
                    // drawable shows while loading and on failure.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(listing?.imageUrl)
                            .apply { b() }
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.height(120.dp),
                        placeholder = painterResource(com.qxl.Client.R.drawable.article_card_placeholder),
                        error = painterResource(com.qxl.Client.R.drawable.article_card_placeholder),
                        contentScale = ContentScale.Fit,
                    )
                    // With a boost label an 8 dp gap is added under the image, so the
                    // bottom-aligned badge sits lower and covers less of the picture.
                    if (listing?.boostLabel != null) Spacer(modifier = Modifier.height(8.dp))
                }
                // Only the presence of the label matters: its text is never shown, and the icon's
                // description is a fixed string.
                listing?.boostLabel?.let {
                    // Color.Unspecified draws the drawable in its own colours instead of tinting
                    // it.
                    Icon(
                        painter = painterResource(com.qxl.Client.R.drawable.ic_boosted_article),
                        contentDescription = stringResource(com.qxl.Client.R.string.LanbeRel_Summary_Boost),
                        modifier = Modifier.padding(start = AppTheme.dimensions.spacings.small),
                        tint = Color.Unspecified,
                    )
                }
            }
            // fillMaxSize lets this column take the remaining space up to the card's cap, so
            // SpaceBetween keeps the title block at the top and the price block at the bottom.
            Column(
                modifier = Modifier.fillMaxSize().padding(
                    start = AppTheme.dimensions.spacings.medium,
                    end = AppTheme.dimensions.spacings.medium,
                    bottom = AppTheme.dimensions.spacings.medium,
                    // Less top space when the boost badge already sits above the text
                    top = if (listing?.boostLabel == null) 10.dp else 2.dp,
                ),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                Column {
                    Text(
                        text = listing?.title ?: "",
                        modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium),
                        maxLines = 2,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(
                        text = listing?.subtitle ?: "",
                        maxLines = 1,
                        style = AppTheme.secondaryStyle(MaterialTheme.typography.bodySmall),
                    )
                }
                // Bid and buy-now rows are checked independently, so zero, one or both appear;
                // with neither, this column is empty.
                Column {
                    listing?.bidInfo?.let { bid ->
                        Row(verticalAlignment = Alignment.Bottom) {
                            // weight(1f) gives the label all spare width and pushes the amount to
                            // the right edge; alignBy(FirstBaseline) lines the small label up with
                            // the large amount by text baseline.
                            Text(
                                text = "${bid.bidCount} Bids",
                                modifier = Modifier.weight(1f).alignBy(FirstBaseline),
                                style = AppTheme.bidStyle(MaterialTheme.typography.bodySmall, false),
                            )
                            Text(
                                text = bid.amount,
                                modifier = Modifier.alignBy(FirstBaseline),
                                style = AppTheme.bidStyle(MaterialTheme.typography.titleLarge, false),
                            )
                        }
                    }
                    // Both children align by first baseline, which overrides the row's Top
                    // alignment, so this row lines up the same way as the bid row.
                    listing?.buyNowPrice?.let { price ->
                        Row(verticalAlignment = Alignment.Top) {
                            Text(
                                text = "Buy now",
                                modifier = Modifier.weight(1f).alignBy(FirstBaseline),
                                style = AppTheme.buyNowStyle(MaterialTheme.typography.bodySmall),
                            )
                            Text(
                                text = price,
                                modifier = Modifier.alignBy(FirstBaseline),
                                style = AppTheme.buyNowStyle(MaterialTheme.typography.bodyLarge),
                            )
                        }
                    }
                }
            }
        }
    }
}
