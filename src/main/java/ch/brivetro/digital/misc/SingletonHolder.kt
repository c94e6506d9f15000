/*
 * Lazily builds one instance from the first argument passed, using double-checked locking; later
 * arguments are ignored and the creator is dropped after use.
 */
package ch.brivetro.digital.misc

open class SingletonHolder<out T : Any, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        val i: T? = instance
        if (i != null) {
            return i
        }
        return synchronized(this) {
          instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }
    }

}
