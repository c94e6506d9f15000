/*
 * Zero-argument callable that runs the wrapped action whatever its kind value is.
 */
package status

class ActionWrapper(private val kind: Int, private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                action()
            }
            else -> {
                action()
            }
        }
    }
}
