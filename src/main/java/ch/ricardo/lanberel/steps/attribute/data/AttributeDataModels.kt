/*
 * Describes the JSON shape of an attribute definition, which Moshi parses through a generated
 * adapter, and nests the definitions of its allowed values. When a field is absent from the JSON,
 * the Kotlin default applies: not mandatory, no dependencies, a cardinality of 1, no values, and
 * no bounds or unit.
 */
package ch.ricardo.lanberel.steps.attribute.data

import java.math.BigDecimal
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AttributeDataModels(
    @Json(name = "id") val id: String,
    @Json(name = "key") val key: String,
    @Json(name = "name") val name: String,
    @Json(name = "data_type") val dataType: String,
    @Json(name = "mandatory") val isMandatory: Boolean = false,
    @Json(name = "depends_on_attribute_ids") val dependentAttributeIds: List<String> = emptyList(),
    @Json(name = "depends_on_attribute_value_ids") val dependentOnAttributeValueIds: List<String> = emptyList(),
    @Json(name = "cardinality") val cardinality: Int = 1,
    @Json(name = "values") val values: List<AttributeValueResponse> = emptyList(),
    @Json(name = "min_value") val minValue: BigDecimal? = null,
    @Json(name = "max_value") val maxValue: BigDecimal? = null,
    @Json(name = "unit") val unit: String? = null
) {

    /**
     * When the JSON omits a value's source, the fixed default string below fills it.
     */
    @JsonClass(generateAdapter = true)
    data class AttributeValueResponse(
        @Json(name = "id") val id: String,
        @Json(name = "name") val name: String,
        @Json(name = "source") val source: String = "classification-domain-api"
    )
}
