/*
 * Declares a KmpException holding an optional CancellationException as its cancellation, with a
 * cause-free shared DEFAULT.
 */
package app.cancel

import java.util.concurrent.CancellationException
import evverix.KmpException

class CancelFlag(cause: CancellationException?, code: Int) : KmpException(cancellation = cause) {
    companion object {
        @JvmField
        val DEFAULT = CancelFlag(null, 3)
    }
}
