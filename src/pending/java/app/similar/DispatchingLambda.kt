@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.similar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.callbacks.DaldeVioClickAction
import app.similar.ErrorState

// Recomposes one of the error composables; kind selects which one.
private class DispatchingLambda(
    private val kind: Int,
    private val callback: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {

    /**
     * For kind 0, callback must be a DaldeVioClickAction or the cast throws. p1 is ignored.
     */
    override fun invoke(composer: Composer, p1: Int) {
        when (kind) {
            // Setting the low changed bit forces the target to run instead of skipping.
            0 -> showLensError(callback as DaldeVioClickAction, composer, updateChangedFlags(changed or 1))
            else -> ErrorState(callback, composer, updateChangedFlags(changed or 1))
        }
    }
}
