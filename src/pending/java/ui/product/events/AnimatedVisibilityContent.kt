/*
 * In an animated-visibility scope, plays the bids animation for the bid state's bids and shows
 * nothing when bidState is null.
 */
package ui.product.events

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import bidding.BidState
import bids.BidsAnimation

@Composable
private fun AnimatedVisibilityScope.AnimatedVisibilityContent(bidState: BidState?) {
    bidState?.let { BidsAnimation(bids = it.bids) }
}
