package app.time

import od0.f_2

/**
 * Callers depend on this interface, so the scope source can be replaced without changing them.
 */
interface ScopeProvider {
    fun scope(): f_2
}
