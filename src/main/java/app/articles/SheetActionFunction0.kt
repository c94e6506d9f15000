/*
 * Zero-argument callback picked by kind: 0 passes the captured String to the captured String
 * callback; any other kind launches hiding the captured SheetState in the captured CoroutineScope.
 */
package app.articles

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SheetActionFunction0(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (target as (String) -> Unit).invoke(argument as String)
            else -> {
                val scope = target as CoroutineScope
                val sheetState = argument as SheetState
                scope.launch { sheetState.hide() }
            }
        }
    }
}
