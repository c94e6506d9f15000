/*
 * Runs a stored callback when invoked: kind 0 passes target to callback as a ResultSheet, and any
 * other kind runs callback and then target if it is not null.
 */
package detection2

internal class DelegatingAction(
    val kind: Int,
    val callback: Any,
    val target: Any?
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> (callback as (DetectionState.ResultSheet) -> Unit)(target as DetectionState.ResultSheet)
            else -> {
                val task = callback as () -> Unit
                val extra = target as (() -> Unit)?
                task()
                extra?.invoke()
            }
        }
    }

}
