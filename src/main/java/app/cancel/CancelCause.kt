/*
 * Defines a KmpException that carries an optional CancellationException cause, plus a shared
 * DEFAULT instance built without one.
 */
package app.cancel

import java.util.concurrent.CancellationException
import evverix.KmpException

class CancelCause(cause: CancellationException?, code: Int) : KmpException(cancellation = cause) {
    companion object {
        @JvmField
        val DEFAULT = CancelCause(null, 3)
    }
}
