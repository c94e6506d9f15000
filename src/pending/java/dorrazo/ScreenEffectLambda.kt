/*
 * Wraps a single call on the given modal bottom sheet state as a suspend lambda run in a coroutine
 * scope.
 */
package dorrazo

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

private class ScreenEffectLambda(
    private val shippingRepository: ModalBottomSheetState
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        shippingRepository.c()
    }
}
