/*
 * Provides a KmpException subclass wrapping an optional CancellationException; DEFAULT is one
 * shared instance with no cause.
 */
package app.cancel

import java.util.concurrent.CancellationException
import evverix.KmpException

class CancelHandle(cause: CancellationException?, code: Int) : KmpException(cancellation = cause) {
    companion object {
        @JvmField
        val DEFAULT = CancelHandle(null, 3)
    }
}
