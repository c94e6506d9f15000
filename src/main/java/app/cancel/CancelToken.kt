/*
 * Defines a KmpException holding an optional CancellationException as cancellation, with a shared
 * DEFAULT carrying no cause.
 */
package app.cancel

import java.util.concurrent.CancellationException
import evverix.KmpException

class CancelToken(cause: CancellationException?, code: Int) : KmpException(cancellation = cause) {
    companion object {
        @JvmField
        val DEFAULT = CancelToken(null, 3)
    }
}
