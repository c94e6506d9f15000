package dorrazo

import c2.c6_2
import kotlinx.coroutines.CoroutineScope

/**
 * Ignores the scope and only calls c() on the repository.
 */
private class ScreenEffectLambda(
    private val shippingRepository: c6_2
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        shippingRepository.c()
    }
}
