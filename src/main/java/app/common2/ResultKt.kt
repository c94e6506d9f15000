package app.common2

/**
 * Errors map to null, and so does a success that holds null.
 */
fun <T : Any?> Result2<T>.getOrNull(): T? = when (this) {
    is Result2.Success -> data
    else -> null
}

/**
 * The value of a success, or null for an error.
 */
fun <T> Result<T>.getOrNull(): T? = (this as? Result.Success)?.value
