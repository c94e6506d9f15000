/*
 * Serializable pair of required Boolean flags, one for title and one for description.
 */
package listing

import kotlinx.serialization.Serializable

@Serializable
data class GenerateFields(
    val title: Boolean,
    val description: Boolean
) {
    companion object
}
