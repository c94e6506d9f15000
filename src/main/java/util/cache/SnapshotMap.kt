/*
 * Lookups read whichever map the volatile current reference holds; it starts empty.
 */
package util.cache


class SnapshotMap<K : Any, V> {
    @Volatile private var current: Map<K, V> = emptyMap()
    fun get2(key: K): V? = current[key]
}
