/*
 * Provides a KmpException built from an optional CancellationException cause, plus a single shared
 * DEFAULT without one.
 */
package app.cancel

import java.util.concurrent.CancellationException
import evverix.KmpException

class CancelReason(cause: CancellationException?, code: Int) : KmpException(cancellation = cause) {
    companion object {
        @JvmField
        val DEFAULT = CancelReason(null, 3)
    }
}
