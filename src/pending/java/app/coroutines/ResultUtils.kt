/*
 * Turns a raw state into a Result, which fails with its cause when the state is
 * CompletedExceptionally.
 */
package app.coroutines

internal object ResultUtils {
    @JvmStatic
    fun getOrThrow(o : Any?): Result<Any?> {
        return if(o is CompletedExceptionally) Result.failure(o.cause)
        else Result.success(o)
    }
}
