package ch.ricardo.lanberel.steps.attribute.data

import app.attribute.Attribute
import app.attribute.AttributeState
import ch.ricardo.lanberel.base.data.AttributeRequest
import listing.AttributeData
import listing.AttributeType

internal class DefaultAttributeMapper : AttributeMapper {
    override fun buildFilters(
        selection: Map<String, Set<String>>,
        attributes: ArrayList<Attribute>,
    ): ArrayList<AttributeData> {
        // Example: selection {a: {x}, b: {}} with attributes a, b and c yields one entry, for a. b
        // is dropped by takeIf, and c is dropped because it has no key in the selection.
        return attributes.mapNotNull { attribute ->
            val values = selection[attribute.id] ?: return@mapNotNull null
            AttributeData(
                id = attribute.id,
                key = attribute.key,
                type = when (attribute) {
                    is Attribute.Enum -> AttributeType.ENUM
                    is Attribute.Numeric -> AttributeType.NUMERIC
                },
                values = values.toList(),
            ).takeIf { values.isNotEmpty() }
        }.let(::ArrayList)
    }

    override fun toValueItems(
        values: List<AttributeDataModels.AttributeValueResponse>,
    ): ArrayList<Attribute.Enum.AttributeValue> {
        // Presized to the input count, since each response value maps to exactly one item, in the
        // same order.
        return ArrayList<Attribute.Enum.AttributeValue>(values.size).apply {
            values.forEach {
                add(
                    Attribute.Enum.AttributeValue(
                        id = it.id,
                        name = it.name,
                        source = it.source,
                    )
                )
            }
        }
    }

    override fun buildRequests(
        selection: Map<String, Set<String>>,
        attributes: List<Attribute>,
    ): ArrayList<AttributeRequest> {
        return attributes.mapNotNullTo(ArrayList()) { attribute ->
            val values = selection[attribute.id] ?: return@mapNotNullTo null
            AttributeRequest(
                id = attribute.id,
                key = attribute.key,
                values = values,
                type = when (attribute) {
                    is Attribute.Enum -> "enum"
                    is Attribute.Numeric -> "numeric"
                },
            ).takeIf { values.isNotEmpty() }
        }
    }

    override fun toDomainAttributes(
        attributes: List<AttributeDataModels>,
    ): ArrayList<AttributeState> {
        // Maps each attribute id to the ids of the attributes that list it in their dependentAttributeIds
        val reverseDependencies = attributes.associate { it.id to ArrayList<String>() }.toMutableMap()
            .apply {
                // Each attr is appended to the list of every attribute it depends on. A dependency
                // id that is not in attributes finds no list and is ignored. Example: if B depends
                // on A, A gets the child list [B].
                attributes.forEach { attr ->
                    attr.dependentAttributeIds.forEach { deps -> get(deps)?.add(attr.id) }
                }
            }

        return attributes.mapNotNullTo(ArrayList()) { attr ->
            val dependedOnBy = reverseDependencies[attr.id].orEmpty()
            // Any dataType other than enum or numeric yields null, so that attribute is left out
            // of the result.
            when (attr.dataType) {
                "enum" -> {
                    val values = attr.values.map {
                        Attribute.Enum.AttributeValue(
                            id = it.id,
                            name = it.name,
                            source = it.source,
                        )
                    }
                    val attribute = Attribute.Enum(
                        id = attr.id,
                        key = attr.key,
                        name = attr.name,
                        isMandatory = attr.isMandatory,
                        cardinality = attr.cardinality,
                        parentAttributeIds = attr.dependentAttributeIds,
                        childAttributeIds = dependedOnBy,
                        parentTraitValueIds = attr.dependentOnAttributeValueIds,
                        values = values,
                    )
                    // An enum whose response has no values is marked Partial instead of Full.
                    if (values.isEmpty()) AttributeState.Partial(value = attribute)
                    else AttributeState.Full(value = attribute)
                }

                "numeric" -> {
                    // Numeric attributes are always Full. They carry no parent or child attribute
                    // ids, only parent value ids, and a missing unit becomes an empty string.
                    AttributeState.Full(
                        Attribute.Numeric(
                            id = attr.id,
                            key = attr.key,
                            name = attr.name,
                            isMandatory = attr.isMandatory,
                            cardinality = attr.cardinality,
                            minValue = attr.minValue,
                            maxValue = attr.maxValue,
                            unit = attr.unit ?: "",
                            parentTraitValueIds = attr.dependentOnAttributeValueIds,
                        )
                    )
                }

                else -> null
            }
        }
    }
}
