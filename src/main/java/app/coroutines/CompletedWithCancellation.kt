/*
 * Pairs a result value with a callback that receives the cancellation cause.
 */
package app.coroutines

internal data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit,

)
