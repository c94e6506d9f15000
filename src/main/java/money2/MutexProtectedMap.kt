/*
 * Holds an immutable map that is replaced under one Mutex.
 */
package money2

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MutexProtectedMap<T : Any, Z : Any>() {

    val mutex = Mutex()
    var map = mapOf<T, Z>()

    suspend fun set(key: T, value: Z) {
        mutex.withLock {
            // Copying and adding under the lock keeps concurrent single-entry sets from losing
            // each other's entries.
            map = map.plus(key to value)
        }
    }

    suspend fun set(map: Map<T, Z>) {
        mutex.withLock {
            this@MutexProtectedMap.map = map
        }
    }
}
