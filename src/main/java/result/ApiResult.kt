package result

/**
 * The outcome of a repository call that its callers read as a value; a failure leaves as an exception.
 */
sealed class ApiResult<out T>

/** The call's answer. */
data class ApiResultSuccess<out T>(val data: T) : ApiResult<T>()
