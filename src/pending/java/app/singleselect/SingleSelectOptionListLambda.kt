/*
 * Keeps one untyped slot and replays a call with the stored changed flags, bit 0 set. Mode 0 calls
 * the fragment's observeNavigation, and any other mode calls OrderListContent with the stored
 * list.
 */
package app.singleselect

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.orders.filters.OrderListContent
import ch.ricardo.ui.filters.option.single.SingleSelectOptionFragment

// Recompose callback shared by two composables; mode selects which one is called again.
internal class SingleSelectOptionListLambda(
    private val localCompositionOf: Any,
    private val changed: Int,
    private val mode: Int
) : (Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (mode) {
            // The slot holds the fragment in mode 0 and the list otherwise, so a mismatched mode
            // fails the cast.
            0 -> (localCompositionOf as SingleSelectOptionFragment).observeNavigation(
                updateChangedFlags(changed or 1),
                composer
            )
            else -> OrderListContent(
                localCompositionOf as List<Nothing>,
                composer,
                updateChangedFlags(changed or 1)
            )
        }
    }
}
