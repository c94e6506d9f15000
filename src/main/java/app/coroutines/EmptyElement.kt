/*
 * Coroutine context element that is its own key, so looking it up uses itself.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

internal object EmptyElement : CoroutineContext.Element, CoroutineContext.Key<EmptyElement> {
    override val key: CoroutineContext.Key<*>
        get() = this
}
