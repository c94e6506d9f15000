/*
 * Defines a KmpException carrying an optional CancellationException, with DEFAULT as a shared
 * instance whose cause is null.
 */
package app.cancel

import java.util.concurrent.CancellationException
import evverix.KmpException

class CancelNotice(cause: CancellationException?, code: Int) : KmpException(cancellation = cause) {
    companion object {
        @JvmField
        val DEFAULT = CancelNotice(null, 3)
    }
}
