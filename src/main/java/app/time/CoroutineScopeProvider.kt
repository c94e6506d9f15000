package app.time

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope

/**
 * Each call returns a fresh CoroutineScope on Dispatchers.Default; nothing is cached here.
 */
class CoroutineScopeProvider : ScopeProvider {

    override fun scope(): CoroutineScope {
        return CoroutineScope(Dispatchers.Default)
    }
}
