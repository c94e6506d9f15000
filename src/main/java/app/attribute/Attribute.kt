/*
 * Models product-type attributes as a sealed hierarchy with two kinds. The enumerated kind holds
 * values plus parent and child attribute ids; the numeric kind holds optional bounds and a unit.
 * copyAttribute dispatches on the kind so a caller can rebuild an attribute, supplying how
 * enumerated ones are rebuilt while numeric ones default to a field-by-field copy.
 */
package app.attribute

import java.math.BigDecimal

sealed class Attribute {
    abstract val id: String
    abstract val key: String
    abstract val name: String
    abstract val isMandatory: Boolean
    abstract val cardinality: Int
    abstract val parentTraitValueIds: List<String>

    data class Enum(
        override val id: String,
        override val key: String,
        override val name: String,
        override val isMandatory: Boolean,
        override val cardinality: Int,
        val parentAttributeIds: List<String>,
        val childAttributeIds: List<String>,
        override val parentTraitValueIds: List<String>,
        val values: List<AttributeValue>,
    ) : Attribute() {

        data class AttributeValue(
            val id: String,
            val name: String,
            val source: String,
        )
    }

    data class Numeric(
        override val id: String,
        override val key: String,
        override val name: String,
        override val isMandatory: Boolean,
        override val cardinality: Int,
        val minValue: BigDecimal?,
        val maxValue: BigDecimal?,
        val unit: String,
        override val parentTraitValueIds: List<String>,
    ) : Attribute()

    /**
     * copyEnum has no default, so every caller decides how an Enum is rebuilt; the default
     * copyNumeric yields a new Numeric equal to the original under data class equality.
     */
    fun copyAttribute(
        copyEnum: (Enum) -> Attribute,
        copyNumeric: (Numeric) -> Attribute = {
            Numeric(
                id = it.id,
                key = it.key,
                name = it.name,
                isMandatory = it.isMandatory,
                cardinality = it.cardinality,
                minValue = it.minValue,
                maxValue = it.maxValue,
                unit = it.unit,
                parentTraitValueIds = it.parentTraitValueIds,
            )
        },
    ): Attribute {
        return when (this) {
            is Enum -> copyEnum(this)
            is Numeric -> copyNumeric(this)
        }
    }
}
