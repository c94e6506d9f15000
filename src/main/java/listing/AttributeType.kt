package listing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kind of an attribute filter sent to the listing generator (written from DefaultAttributeMapper.buildFilters;
 * the wire names are the listing request's: "enum", "numeric").
 */
@Serializable
enum class AttributeType {
    @SerialName("enum") ENUM,
    @SerialName("numeric") NUMERIC,
}
