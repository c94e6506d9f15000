/*
 * A SocketTimeoutException that also carries an underlying cause, overriding Throwable.cause.
 */
package networkerrors

import java.net.SocketTimeoutException

internal class WrappedSocketTimeoutException(message: String, override val cause: Throwable?) :
    SocketTimeoutException(message)
