/*
 * Adapts OkHttp Headers for lookup by name, either as a multimap or as a single value.
 */
package app.network2

import i90.n_2
import okhttp3.Headers

class ProtocolMappings(
    private val response: Headers
) : n_2 {
   override fun a(): Set<Map.Entry<String, List<String>>> = response.toMultimap().entries
    override fun get(name: String): String? = valuesFor(name)?.firstOrNull()
    /**
     * An absent header gives null, not an empty list.
     */
    fun valuesFor(name: String): List<String>? = response.values(name).takeIf { it.isNotEmpty() }
    override fun c(): Boolean = true
}
