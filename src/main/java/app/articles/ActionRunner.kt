/*
 * Adapts one stored target into a no-argument callback, casting it again on every invoke according
 * to kind.
 */
package app.articles

import androidx.compose.runtime.MutableState
import nextaction2.ConfirmationDialogUiModel

// The kind selects how the captured target is run.
internal class ActionRunner(
    private val target: Any,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Reads and flips the current value, so each call toggles the state.
            1 -> (target as MutableState<Boolean>).value = !target.value
            0 -> (target as (Any?) -> Unit).invoke(null)
            2 -> (target as () -> Unit).invoke()
            else -> (target as ConfirmationDialogUiModel).onConfirm()
        }
    }
}
