/*
 * Single-argument function that ignores its argument and always returns null.
 */
package app.lanberel.ui

internal object NoOpLambda : ((Any?) -> Any?) {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
