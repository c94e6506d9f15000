/*
 * Builds EvveRix results from suspending work and transforms them: runCatching turns a block's
 * outcome into Success or Failure, and mapCatching and mapError act on one case while passing the
 * other through.
 */
package evverix

import java.util.concurrent.CancellationException

fun <T : Any> EvveRix<T>.getOrDefault(default: T): T {
    return if (this is EvveRix.Success) data else default
}

suspend fun <T : Any> runCatching(block: suspend () -> T): EvveRix<T> {
    // Catch order matters: KmpException passes through unwrapped, cancellation is rethrown,
    // and other throwables are wrapped with their message or "".
    return try {
        EvveRix.Success(block())
    } catch (e: KmpException) {
        EvveRix.Failure(e)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        EvveRix.Failure(
            WrappedKmpException(
                message = e.message.orEmpty(),
                throwable = e
            )
        )
    }
}


suspend fun <T : Any, R : Any> EvveRix<T>.mapCatching(
    transform: suspend (T) -> R
): EvveRix<R> {
    // An exception thrown by transform is caught by runCatching and becomes a Failure instead of
    // propagating.
    return when (this) {
        is EvveRix.Success -> evverix.runCatching { transform(data) }
        is EvveRix.Failure -> EvveRix.Failure(this.error)
    }
}


/**
 * errorMapper does not run inside runCatching, so an exception it throws reaches the caller.
 */
suspend fun <T : Any> EvveRix<T>.mapError(
    errorMapper: (KmpException) -> KmpException
): EvveRix<T> {
    return when (this) {
        is EvveRix.Success -> this
        is EvveRix.Failure -> EvveRix.Failure(errorMapper(error))
    }
}
