/*
 * Declares a KmpException that takes an optional CancellationException cause and exposes a shared
 * cause-free DEFAULT.
 */
package app.cancel

import java.util.concurrent.CancellationException
import evverix.KmpException

class CancelMark(cause: CancellationException?, code: Int) : KmpException(cancellation = cause) {
    companion object {
        @JvmField
        val DEFAULT = CancelMark(null, 3)
    }
}
