package app.search.navigation

import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a function and forwards each value to it unchanged.
 */
internal class FunctionObserver(private val function: (Any?) -> Unit) : r6.b0_2<Any?>,
    FunctionAdapter {
    override fun a(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hashCode both go by the wrapped function, so two wrappers of one function
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is r6.b0_2<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
