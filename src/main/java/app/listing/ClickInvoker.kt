/*
 * Zero-argument callback whose kind picks strict or null-tolerant invocation of action.
 */
package app.listing

class ClickInvoker(
    private val kind: Int,
    private val action: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Throws NullPointerException here if action is null.
            0 -> action!!.invoke()
            else -> action?.invoke()
        }
    }
}
