package app.time

import app.coroutines.i0_2
import app.coroutines.x0_2
import od0.f_2

/**
 * Each call returns the result of a fresh i0_2.a call; nothing is cached here.
 */
class CoroutineScopeProvider : ScopeProvider {

    override fun scope(): f_2 {
        return i0_2.a(x0_2.a)
    }
}
