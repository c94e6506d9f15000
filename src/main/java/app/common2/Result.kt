package app.common2

/**
 * Either a value or an [ApiErrorBody] error.
 */
sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()

    data class Error(val error: ApiErrorBody) : Result<Nothing>() {
        val apiErrorBody: ApiErrorBody get() = error
    }
}
