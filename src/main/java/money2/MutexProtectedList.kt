/*
 * Swaps in the given list by reference under the inherited lock.
 */
package money2

class MutexProtectedList<T> : MutexProtectedCollection<T, List<T>>() {
    var list = listOf<T>()

    override fun assign(collection: List<T>) {
        list = collection
    }
}
