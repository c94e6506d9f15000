/*
 * Adapts a parameterless suspend block to the scope-receiving form that launch takes, ignoring the
 * scope.
 */
package app.base.compose

import kotlinx.coroutines.CoroutineScope

class LaunchCoroutine(
    private val block: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        block()
    }
}
