/*
 * Carries any other throwable as the cause of a KmpException.
 */
package evverix

class WrappedKmpException(message: String, throwable: Throwable) :
    KmpException(
        message = message, cause = throwable
    )
