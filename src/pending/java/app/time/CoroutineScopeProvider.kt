package app.time

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import od0.f_2

/**
 * Each call returns the result of a fresh i0_2.a call; nothing is cached here.
 */
class CoroutineScopeProvider : ScopeProvider {

    override fun scope(): f_2 {
        return CoroutineScope(Dispatchers.Default)
    }
}
