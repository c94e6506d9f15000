/*
 * Lets a non-IO failure travel as an IOException, keeping it as the cause.
 */
package app.network2

import java.io.IOException

class WrappedIoException(
    cause: Throwable
) : IOException(cause)
