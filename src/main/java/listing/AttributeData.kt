/*
 * Serializable attribute entry: a required key and its string values, with optional id and type.
 */
package listing

import kotlinx.serialization.Serializable

@Serializable
data class AttributeData(
    val id : String? = null,
    val key:   String,
    val type : AttributeType? = null,
    val values: List<String>,
) {
    companion object
}
