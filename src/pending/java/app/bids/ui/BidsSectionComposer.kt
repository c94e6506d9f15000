/*
 * Holds one call's arguments for BidStatusCard and replays them when invoked as a composable
 * lambda with a Composer.
 */
package app.bids.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.bidding.BidState2
import composeutil.ChangedFlagsUtils

class BidsSectionComposer(
    private val modifier: Modifier,
    private val bidState: BidState2,
    private val flag: Boolean,
    private val onBidsClicked: () -> Unit,
    private val onTorvoTorDetailsClick: () -> Unit,
    private val changedBits: Int,
    private val changedBits2: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The flags come from the stored changedBits, with its lowest bit set and then run through
        // updateChangedFlags, not from the changed argument; changedBits2 is passed on unchanged.
        BidStatusCard(
            modifier = modifier,
            bidState = bidState,
            flag = flag,
            onBidsClicked = onBidsClicked,
            onTorvoTorDetailsClick = onTorvoTorDetailsClick,
            composer = composer,
            changed = ChangedFlagsUtils.updateChangedFlags(changedBits or 1),
            changedBits2 = changedBits2
        )
    }
}
