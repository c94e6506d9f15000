/*
 * Replaces a whole collection under a shared Mutex; subclasses define assign, which set calls
 * while holding the lock.
 */
package money2

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class MutexProtectedCollection<T, C : Collection<T>> {
    val mutex = Mutex()

    suspend fun set(collection: C) {
        mutex.withLock {
            assign(collection)
        }
    }

    abstract fun assign(collection: C)
}
