/*
 * Adapts a Kotlin lambda to java.util.function.Predicate, the type removeIf expects.
 */
package appliedfilter

import java.util.function.Predicate

class FunctionPredicate<T>(private val predicate: (T) -> Boolean) : Predicate<T> {
    override fun test(t: T) = predicate(t)
}
