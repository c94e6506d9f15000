/*
 * Follows the cause chain past CancellationExceptions to the first other throwable, returning the
 * receiver if none is found.
 */
package content.observe

import java.util.concurrent.CancellationException

fun Throwable.unwrapCancellation(): Throwable {
    var current = this
    while (true) {
        if (current !is CancellationException) {
            return current
        }
        if (current == current.cause) {
            break
        }
        current = current.cause ?: break
    }
    return this
}
