/*
 * Stores the list and flags for one BidsAnimation call and replays it with the Composer it is
 * invoked with, setting the lowest bit of changedBits first.
 */
package app.bids.ui

import androidx.compose.runtime.Composer
import composeutil.ChangedFlagsUtils

class LastBidsComposer(
    private val lastBids: List<Any>,
    private val changedBits: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        BidsAnimation(
            lastBids = lastBids,
            composer = composer,
            changed = ChangedFlagsUtils.updateChangedFlags(changedBits or 1)
        )
    }
}
