/*
 * Models an outcome that is either Success carrying non-null data or Failure carrying a
 * KmpException, with accessors to unwrap it.
 */
package evverix

sealed class EvveRix<out T : Any> {

    fun getOrNull(): T? =
        when (this) {
            is Failure -> null
            is Success -> data
        }

    fun getOrThrow(): T =
        when (this) {
            is Failure -> throw error
            is Success -> data
        }

    class Success<out T : Any>(val data: T) : EvveRix<T>()
    class Failure(val error: KmpException) : EvveRix<Nothing>()
}
