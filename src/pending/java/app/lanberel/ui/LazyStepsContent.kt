/*
 * Fills a lazy list with a summary header followed by one summary row per step, giving each row
 * the flag and both callbacks.
 */
package app.lanberel.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import summary.LanbeRelSection

class LazyStepsContent(
    val steps: List<LanbeRelSection>,
    val flag: Boolean,
    val onShowDialogTiming: (Any?) -> Unit,
    val onDismiss: (Any?) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The header is added first, so it always sits above the steps, even when the list is
        // empty.
        scope.item { SummaryHeader() }
        scope.items(steps) { step ->
            SummaryItemContent(step, flag, onShowDialogTiming, onDismiss)
        }
    }
}
