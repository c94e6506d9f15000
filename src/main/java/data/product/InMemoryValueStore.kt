package data.product

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The product page's local value store (the similar articles' store, whose class exists nowhere in the tree):
 * values by key, kept in memory for the process.
 */
class InMemoryValueStore : LocalValueStore {
    private val values = ConcurrentHashMap<String, Serializable>()

    override suspend fun getStoredValue(key: String): Serializable? = values[key]
}
