/*
 * Base error type for EvveRix failures; the secondary constructor defaults the message to empty
 * and takes a cancellation as cause.
 */
package evverix

import java.util.concurrent.CancellationException

open class KmpException(message: String, cause: Throwable?) :
    Throwable(message = message, cause = cause) {

    constructor(message: String = "", cancellation: CancellationException? = null) :
        this(message = message, cause = cancellation)
}
