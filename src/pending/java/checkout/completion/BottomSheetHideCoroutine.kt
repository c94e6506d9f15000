/*
 * Wraps a hide of the given sheet state as a coroutine block that can be passed to launch; the
 * scope argument is unused.
 */
package checkout.completion

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
class BottomSheetHideCoroutine(
    private val bottomSheetState: ModalBottomSheetState
): suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        bottomSheetState.hide()
    }
}
