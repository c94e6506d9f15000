/*
 * Declares conversions from attribute response models to domain attribute states and value items,
 * and from a selection map of attribute id to chosen value ids into filters or requests.
 */
package ch.ricardo.lanberel.steps.attribute.data

import app.attribute.Attribute
import app.attribute.AttributeState
import ch.ricardo.lanberel.base.data.AttributeRequest
import listing.AttributeData

internal interface AttributeMapper {
    fun buildFilters(
        selection: Map<String, Set<String>>,
        attributes: ArrayList<Attribute>,
    ): ArrayList<AttributeData>

    fun toValueItems(
        values: List<AttributeDataModels.AttributeValueResponse>,
    ): ArrayList<Attribute.Enum.AttributeValue>

    fun buildRequests(
        selection: Map<String, Set<String>>,
        attributes: List<Attribute>,
    ): ArrayList<AttributeRequest>

    fun toDomainAttributes(
        attributes: List<AttributeDataModels>
    ): ArrayList<AttributeState>
}
