/*
 * Unchecked exception whose message and cause may both be null.
 */
package app.coroutines

internal class CoroutineException(
    message: String?,
    cause: Throwable?
) : RuntimeException(message, cause)
