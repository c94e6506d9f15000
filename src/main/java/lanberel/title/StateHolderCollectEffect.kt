/*
 * Requests focus on the given FocusRequester from within a coroutine scope.
 */
package lanberel.title

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.StateHolderCollectEffect(stateHolder: FocusRequester) {
    stateHolder.requestFocus()
}
