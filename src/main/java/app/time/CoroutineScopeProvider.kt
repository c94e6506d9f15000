package app.time

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope

/**
 * Each call returns the result of a fresh i0_2.a call; nothing is cached here.
 */
class CoroutineScopeProvider : ScopeProvider {

    override fun scope(): CoroutineScope {
        return CoroutineScope(Dispatchers.Default)
    }
}
