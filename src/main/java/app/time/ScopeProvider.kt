/*
 * Supplies a CoroutineScope on request; each implementation picks the dispatcher and any reuse.
 */
package app.time

import kotlinx.coroutines.CoroutineScope

interface ScopeProvider {
    fun scope(): CoroutineScope
}
