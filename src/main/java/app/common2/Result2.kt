package app.common2

/**
 * Either an ApiErrorBody error or a success value; it is covariant in T.
 */
sealed class Result2<out T>{
    class Error(val error: ApiErrorBody)  : Result2<Nothing>()
    class Success<T>(val data : T) : Result2<T>() {
        /** The success value under the name that Result.Success gives it. */
        val value: T get() = data
    }
}
