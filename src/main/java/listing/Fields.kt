/*
 * Serializable holder of optional title and description text, each null when absent.
 */
package listing

import kotlinx.serialization.Serializable

@Serializable
data class Fields(
    val title:           String? = null,
    val description:     String? = null,
) {
    companion object
}
