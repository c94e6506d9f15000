/*
 * Composes the bid section: rows for recent bids, an animated column of those rows, and a status
 * card with the next bid amount and the bid count. BidsAnimation draws each LastBid through
 * LastBidRow, which switches background, border, avatar variant and text weights on the bid's
 * isHighlighted flag. BidStatusCard reads a BidState and passes clicks to its callbacks, showing a
 * price breakdown only when showsTorvoTor is set. Typography is the single-line text helper for
 * each row's name and time.
 */
package app.bids.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.qxl.Client.R
import java.time.ZonedDateTime
import app.bidding.BidState
import app.bidding.LastBid
import c2.TypographyLocal
import app.theme.asLink
import app.theme.AppTheme
import app.theme.highlightBorder
import app.theme.secondary
import app.ui.ExpandArrow
import app.time2.TimeFormatter
import money2.toZonedDateTime
import app.ui2.Avatar
import app.ui2.AvatarData
import app.ui2.noRippleClickable
import app.ui2.quantityStringResource

@Composable
fun LastBidRow(bid: LastBid) {
    // Modifier order matters: the background comes first, so it fills the whole row, including the
    // padding that highlighted rows add afterwards inside the border. Plain rows get a white
    // background and no extra padding.
    var modifier = Modifier.background(
        if (bid.isHighlighted) MaterialTheme.colors.highlightBackground else Color.White
    )
    // Highlighted bids get a rounded border around the row
    if (bid.isHighlighted) {
        val border = BorderStroke(AppTheme.dimensions.sizes.borderWidth, MaterialTheme.colors.highlightBorder)
        modifier = modifier
            .border(border, RoundedCornerShape(AppTheme.dimensions.sizes.cornerRadius))
            .padding(vertical = AppTheme.dimensions.spacings.medium)
    }
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // A fixed-width slot (avatar size plus large spacing) keeps names lined up across rows
        // whatever avatar is drawn.
        Box(
            modifier = Modifier.width(AppTheme.dimensions.sizes.avatarSize + AppTheme.dimensions.spacings.large),
            contentAlignment = Alignment.Center,
        ) {
            Avatar(
                if (bid.isHighlighted) {
                    AvatarData.Highlighted(bid.userName, bid.imageUrl)
                } else {
                    AvatarData.Default(bid.userName, bid.imageUrl)
                }
            )
        }
        // One instant is read per composition and used both as the fallback bid time and as the
        // reference for formatting, so a bid without a time is formatted as zero elapsed.
        val now = ZonedDateTime.now()
        Column {
            Typography(
                bid.userName,
                if (bid.isHighlighted) TypographyLocal.current.bodyBold else TypographyLocal.current.body
            )
            val resources = LocalContext.current.resources
            // Without a parseable bid time the current time is used
            val bidTime = bid.time?.toZonedDateTime() ?: now
            Typography(
                TimeFormatter.formatBidTime(resources, bidTime, now),
                if (bid.isHighlighted) {
                    TypographyLocal.current.captionBold.secondary()
                } else {
                    TypographyLocal.current.caption.secondary()
                }
            )
        }
        // weight(1f) gives the amount all width left over after the avatar slot and the name
        // column, and TextAlign.End pushes it to the right edge.
        Text(
            bid.amount.formatted(),
            modifier = Modifier
                .weight(1f)
                .padding(end = AppTheme.dimensions.spacings.large),
            textAlign = TextAlign.End,
            style = if (bid.isHighlighted) TypographyLocal.current.bodyBold else TypographyLocal.current.body,
        )
    }
}

@Composable
fun BidsAnimation(lastBids: List<LastBid>) {
    // The target state is the whole list, so any new list that is not equal to the previous one
    // animates the full column as one transition, not row by row.
    AnimatedContent(targetState = lastBids, label = "Bids animation") { bids ->
        Column {
            bids.forEach { LastBidRow(it) }
        }
    }
}

/**
 * The next bid text is always shown. The breakdown and its spacer appear only when showsTorvoTor
 * is true, and the bid count is clickable only when showHistory is true.
 */
@Composable
internal fun BidStatusCard(
    modifier: Modifier = Modifier,
    bidState: BidState,
    showHistory: Boolean = true,
    onBidsClicked: () -> Unit,
    onTorvoTorDetailsClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(end = AppTheme.dimensions.spacings.medium)
    ) {
        Text(
            stringResource(R.string.ProductDetails_NextBid, bidState.nextBid.formatted()),
            style = TypographyLocal.current.body,
        )
        if (bidState.showsTorvoTor) {
            Spacer(modifier = Modifier.size(AppTheme.dimensions.spacings.medium))
        }
        // With SpaceBetween, the breakdown sits at the start and the bid count at the end. When
        // there is no breakdown, the lone bid count is placed at the start.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (bidState.showsTorvoTor) {
                PriceBreakdown(bidState.nextBid, bidState.torvoTorPrice, onDetailsClick = onTorvoTorDetailsClick)
            }
            // The bid count only opens the bid history when it is shown
            val bidsModifier = if (showHistory) {
                // Keying remember on the callback keeps the same click lambda across
                // recompositions and builds a new one only when onBidsClicked changes.
                val onClick = remember(onBidsClicked) { { onBidsClicked() } }
                Modifier.noRippleClickable(onClick)
            } else {
                Modifier
            }
            Row(modifier = bidsModifier, verticalAlignment = Alignment.CenterVertically) {
                // bidCount is passed twice: once to pick the plural form and once as the number
                // formatted into it.
                Text(
                    quantityStringResource(R.plurals.Article_Bids, bidState.bidCount, bidState.bidCount),
                    style = TypographyLocal.current.caption.asLink(underlined = false),
                )
                // The arrow reflects isExpanded even when showHistory is false and the row cannot
                // be clicked.
                ExpandArrow(
                    modifier = Modifier
                        .padding(horizontal = AppTheme.dimensions.spacings.small)
                        .size(AppTheme.dimensions.sizes.iconSize),
                    expanded = bidState.isExpanded,
                )
            }
        }
    }
}

/**
 * Long text is cut to one line with an ellipsis, so names and times cannot push the row taller.
 */
@Composable
internal fun Typography(text: String, style: TextStyle) {
    Text(text = text, maxLines = 1, overflow = TextOverflow.Ellipsis, style = style)
}
