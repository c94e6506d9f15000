/*
 * Hands out its value once; later consume calls return null.
 */
package app.base.compose

class Consumable<T>(val value: T) {
    private var consumed = false
    fun consume(): T? {
        return if (!consumed) {
            consumed = true
            value
        } else null
    }
}
