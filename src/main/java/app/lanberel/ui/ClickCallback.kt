/*
 * Wraps an optional callback as a no-argument function: kinds 0 and 3 skip a null callback, and
 * any other kind requires one.
 */
package app.lanberel.ui

class ClickCallback(
    private val kind: Int,
    private val callback: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> if (callback != null) callback.invoke()
            1 -> callback!!.invoke()
            2 -> callback!!.invoke()
            3 -> if (callback != null) callback.invoke()
            else -> callback!!.invoke()
        }
    }
}
