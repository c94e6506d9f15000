/*
 * A ConnectException that also carries an underlying cause, overriding Throwable.cause.
 */
package networkerrors

import java.net.ConnectException

internal class WrappedConnectException(message: String, override val cause: Throwable?) :
    ConnectException(message)
