/*
 * Replays a PurchaseAnimatedContent call as a function of a Composer with the stored flags, state
 * and both callbacks.
 */
package app.order.overview

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class OrderOverviewLambda(
    val flags: Int,
    val model: OverviewState,
    val onClick: () -> Unit,
    val onRetry: () -> Unit,
    val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The caller's p2 is dropped; the stored changed value, with its lowest bit set, is used
        // instead.
        PurchaseAnimatedContent(flags, model, onClick, onRetry, p1, updateChangedFlags(changed or 1))
    }
}
