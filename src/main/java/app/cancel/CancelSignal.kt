/*
 * Declares a KmpException wrapping an optional CancellationException; its DEFAULT companion field
 * is shared and has no cause.
 */
package app.cancel

import java.util.concurrent.CancellationException
import evverix.KmpException

class CancelSignal(cause: CancellationException?, code: Int) : KmpException(cancellation = cause) {
    companion object {
        @JvmField
        val DEFAULT = CancelSignal(null, 3)
    }
}
