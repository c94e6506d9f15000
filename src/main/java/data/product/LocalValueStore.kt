/*
 * Declares a suspending lookup that returns a Serializable value for a string key, or null.
 */
package data.product

import java.io.Serializable

interface LocalValueStore {
    suspend fun getStoredValue(key: String): Serializable?
}
