/*
 * A no-argument callback that passes the opposite of current to onToggle.
 */
package app.compose

class ToggleInvoker(
    val onToggle: (Boolean) -> Unit,
    val current: Boolean
) : Function0<Unit> {
    override fun invoke() {
        onToggle(!current)
    }
}
