/*
 * A one-argument function that ignores its input and returns null.
 */
package ui.details

class EmptyCallback : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
    companion object {
        @JvmField
        val empty = EmptyCallback()
    }
}
