package app.error3

import app.common2.Result2

/**
 * Both methods return failures as Result2.Error values instead of rethrowing, so callers need no
 * try/catch of their own.
 */
interface ResultWrapper {
    /**
     * Executes the given [function] and wraps the possible thrown exception into a [Result2.Error] before being returned
     */
    suspend fun <T : Any> wrapToResult(function: suspend () -> Result2<T>): Result2<T>

    /**
     * Executes the given [function], wraps the returned value inside a [Result2.Success] and wraps the possible thrown
     * exception into a [Result2.Error] before being returned
     */
    suspend fun <T : Any> wrapToResultSuccess(function: suspend () -> T): Result2<T>
}
